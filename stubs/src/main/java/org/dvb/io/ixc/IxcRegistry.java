// Stand-in of the Blu-ray player's BD-J platform (org.dvb.io.ixc.IxcRegistry): plain, only what the pre-roll xlet calls.
package org.dvb.io.ixc;

import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import javax.tv.xlet.XletContext;
import bdplayer.Platform;

/** Inter-xlet communication: a map of bound objects. */
public class IxcRegistry {
    private IxcRegistry() {}

    public static void bind(XletContext xc, String name, Remote obj) throws AlreadyBoundException {
        if (!Platform.ixcBind(name, obj)) throw new AlreadyBoundException(name);
    }

    public static void unbind(XletContext xc, String name) throws NotBoundException {
        if (!Platform.ixcUnbind(name)) throw new NotBoundException(name);
    }
}

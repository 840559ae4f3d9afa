package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

import javax.tv.xlet.XletContext;

/**
 * A value kept in a file of the application data area, the player's
 * persistent storage: <code>dvb.persistent.root/&lt;org id&gt;/&lt;app id&gt;/&lt;name&gt;</code>.
 */
public class FileBackedStore {
    /** The file that holds the value. */
    protected File file;

    public FileBackedStore(XletContext context, String name) {
        File dir = new File(new File(System.getProperty("dvb.persistent.root"),
                String.valueOf(context.getXletProperty("dvb.org.id"))),
                String.valueOf(context.getXletProperty("dvb.app.id")));
        dir.mkdirs();
        file = new File(dir, name);
    }

    protected void writeValue(DataOutputStream out, String value) throws IOException {
        out.writeUTF(value);
    }

    protected String readValue(DataInputStream in) throws IOException {
        return in.readUTF();
    }
}

/*
 * A marker interface for Java RMI remote objects that declares no methods.
 */
package unnamed;

import java.rmi.Remote;

public interface RemoteService extends Remote {
    
}

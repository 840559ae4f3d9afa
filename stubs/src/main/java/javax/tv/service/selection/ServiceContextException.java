// Stand-in of the Blu-ray player's BD-J platform (javax.tv.service.selection.ServiceContextException): plain, only what the pre-roll xlet calls.
package javax.tv.service.selection;

public class ServiceContextException extends Exception {
    public ServiceContextException() {}

    public ServiceContextException(String message) { super(message); }
}

// Stand-in of the Blu-ray player's BD-J platform (javax.tv.xlet.XletStateChangeException): plain, only what the pre-roll xlet calls.
package javax.tv.xlet;

public class XletStateChangeException extends Exception {
    public XletStateChangeException() {}

    public XletStateChangeException(String message) { super(message); }
}

// Stand-in of the Blu-ray player's BD-J platform (javax.tv.xlet.Xlet): plain, only what the pre-roll xlet calls.
package javax.tv.xlet;

/** An application the player loads, starts, pauses and destroys. */
public interface Xlet {
    void initXlet(XletContext context) throws XletStateChangeException;

    void startXlet() throws XletStateChangeException;

    void pauseXlet();

    void destroyXlet(boolean unconditional) throws XletStateChangeException;
}

// Stand-in of the Blu-ray player's BD-J platform (javax.tv.xlet.XletContext): plain, only what the pre-roll xlet calls.
package javax.tv.xlet;

/** What the player gives an Xlet: its properties, and the way to tell that it ended. */
public interface XletContext {
    public static final String ARGS = "javax.tv.xlet.args";

    Object getXletProperty(String key);

    void notifyDestroyed();
}

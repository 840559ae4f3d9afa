// Stand-in of the Blu-ray player's BD-J platform (javax.media.Controller): plain, only what the pre-roll xlet calls.
package javax.media;

public interface Controller extends Clock {
    public static final int Unrealized = 100;
    public static final int Started = 600;

    int getState();

    void prefetch();

    void deallocate();

    void close();

    Control[] getControls();

    void addControllerListener(ControllerListener listener);

    void removeControllerListener(ControllerListener listener);
}

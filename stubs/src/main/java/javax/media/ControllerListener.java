// Stand-in of the Blu-ray player's BD-J platform (javax.media.ControllerListener): plain, only what the pre-roll xlet calls.
package javax.media;

public interface ControllerListener extends java.util.EventListener {
    void controllerUpdate(ControllerEvent event);
}

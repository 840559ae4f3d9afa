// Stand-in of the Blu-ray player's BD-J platform (javax.media.ControllerEvent): plain, only what the pre-roll xlet calls.
package javax.media;

import java.util.EventObject;

/** An event of a Controller, sent to its ControllerListeners. */
public class ControllerEvent extends EventObject {
    public ControllerEvent(Controller from) { super(from); }

    public Controller getSourceController() { return (Controller) getSource(); }
}

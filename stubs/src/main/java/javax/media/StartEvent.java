// Stand-in of the Blu-ray player's BD-J platform (javax.media.StartEvent): plain, only what the pre-roll xlet calls.
package javax.media;

public class StartEvent extends ControllerEvent {
    public StartEvent(Controller from) { super(from); }
}

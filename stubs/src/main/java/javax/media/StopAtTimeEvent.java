// Stand-in of the Blu-ray player's BD-J platform (javax.media.StopAtTimeEvent): plain, only what the pre-roll xlet calls.
package javax.media;

public class StopAtTimeEvent extends ControllerEvent {
    public StopAtTimeEvent(Controller from) { super(from); }
}

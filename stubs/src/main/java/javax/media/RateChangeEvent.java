// Stand-in of the Blu-ray player's BD-J platform (javax.media.RateChangeEvent): plain, only what the pre-roll xlet calls.
package javax.media;

public class RateChangeEvent extends ControllerEvent {
    public RateChangeEvent(Controller from) { super(from); }
}

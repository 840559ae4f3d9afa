// Stand-in of the Blu-ray player's BD-J platform (javax.media.PrefetchCompleteEvent): plain, only what the pre-roll xlet calls.
package javax.media;

public class PrefetchCompleteEvent extends ControllerEvent {
    public PrefetchCompleteEvent(Controller from) { super(from); }
}

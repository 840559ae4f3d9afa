// Stand-in of the Blu-ray player's BD-J platform (javax.media.EndOfMediaEvent): plain, only what the pre-roll xlet calls.
package javax.media;

public class EndOfMediaEvent extends ControllerEvent {
    public EndOfMediaEvent(Controller from) { super(from); }
}

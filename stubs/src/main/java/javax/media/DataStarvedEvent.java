// Stand-in of the Blu-ray player's BD-J platform (javax.media.DataStarvedEvent): plain, only what the pre-roll xlet calls.
package javax.media;

public class DataStarvedEvent extends ControllerEvent {
    public DataStarvedEvent(Controller from) { super(from); }
}

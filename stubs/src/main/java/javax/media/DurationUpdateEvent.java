// Stand-in of the Blu-ray player's BD-J platform (javax.media.DurationUpdateEvent): plain, only what the pre-roll xlet calls.
package javax.media;

public class DurationUpdateEvent extends ControllerEvent {
    private final Time duration;

    public DurationUpdateEvent(Controller from, Time duration) {
        super(from);
        this.duration = duration;
    }

    public Time getDuration() { return duration; }
}

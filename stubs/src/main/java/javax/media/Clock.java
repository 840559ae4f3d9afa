// Stand-in of the Blu-ray player's BD-J platform (javax.media.Clock): plain, only what the pre-roll xlet calls.
package javax.media;

/** The time base of a Player. */
public interface Clock {
    /** No stop time. */
    public static final Time RESET = new Time(Long.MAX_VALUE);

    void stop();

    void setStopTime(Time stopTime);

    void setMediaTime(Time now);

    long getMediaNanoseconds();

    float setRate(float factor);
}

// Stand-in of the Blu-ray player's BD-J platform (javax.media.Time): plain, only what the pre-roll xlet calls.
package javax.media;

import java.io.Serializable;

/** A media time in nanoseconds. */
public class Time implements Serializable {
    private final long nanoseconds;

    public Time(long nanoseconds) { this.nanoseconds = nanoseconds; }

    public long getNanoseconds() { return nanoseconds; }

    public String toString() { return "Time[" + nanoseconds + " ns]"; }
}

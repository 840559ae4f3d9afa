// Stand-in of the Blu-ray player's BD-J platform (javax.media.ClockStartedError): plain, only what the pre-roll xlet calls.
package javax.media;

/** Thrown when a started Clock is asked for something only a stopped one can do. Unchecked. */
public class ClockStartedError extends Error {
    public ClockStartedError() {}

    public ClockStartedError(String message) { super(message); }
}

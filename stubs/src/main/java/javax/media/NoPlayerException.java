// Stand-in of the Blu-ray player's BD-J platform (javax.media.NoPlayerException): plain, only what the pre-roll xlet calls.
package javax.media;

public class NoPlayerException extends Exception {
    public NoPlayerException() {}

    public NoPlayerException(String message) { super(message); }
}

// Stand-in of the Blu-ray player's BD-J platform (org.bluray.media.InvalidPlayListException): plain, only what the pre-roll xlet calls.
package org.bluray.media;

public class InvalidPlayListException extends Exception {
    public InvalidPlayListException() {}

    public InvalidPlayListException(String message) { super(message); }
}

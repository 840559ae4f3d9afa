// Stand-in of the Blu-ray player's BD-J platform (org.bluray.vfs.PreparingFailedException): plain, only what the pre-roll xlet calls.
package org.bluray.vfs;

/** The VFS update could not be prepared (e.g. a missing file). */
public class PreparingFailedException extends Exception {
    public PreparingFailedException() {}

    public PreparingFailedException(String message) { super(message); }
}

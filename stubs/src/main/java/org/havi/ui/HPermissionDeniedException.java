// Stand-in of the Blu-ray player's BD-J platform (org.havi.ui.HPermissionDeniedException): plain, only what the pre-roll xlet calls.
package org.havi.ui;

public class HPermissionDeniedException extends Exception {
    public HPermissionDeniedException() {}

    public HPermissionDeniedException(String message) { super(message); }
}

// Stand-in of the Blu-ray player's BD-J platform (org.havi.ui.event.HRcEvent): plain, only what the pre-roll xlet calls.
package org.havi.ui.event;

/** Key codes of the remote control. */
public class HRcEvent {
    public static final int VK_PLAY = 415;
    public static final int VK_TRACK_NEXT = 425;

    protected HRcEvent() {}
}

// Stand-in of the Blu-ray player's BD-J platform (org.bluray.ui.event.HRcEvent): plain, only what the pre-roll xlet calls.
package org.bluray.ui.event;

/** Key codes of the Blu-ray remote control, beside those of HAVi. */
public class HRcEvent extends org.havi.ui.event.HRcEvent {
    public static final int VK_POPUP_MENU = 461;
    public static final int VK_STILL_OFF = 462;

    protected HRcEvent() {}
}

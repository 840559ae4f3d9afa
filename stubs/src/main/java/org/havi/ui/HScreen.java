// Stand-in of the Blu-ray player's BD-J platform (org.havi.ui.HScreen): plain, only what the pre-roll xlet calls.
package org.havi.ui;

/** The player's screen, with its video device. */
public class HScreen {
    private static final HScreen instance = new HScreen();
    private final HVideoDevice video = new HVideoDevice();

    private HScreen() {}

    public static HScreen getDefaultHScreen() { return instance; }

    public HVideoDevice getDefaultHVideoDevice() { return video; }
}

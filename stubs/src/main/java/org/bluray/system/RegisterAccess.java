// Stand-in of the Blu-ray player's BD-J platform (org.bluray.system.RegisterAccess): plain, only what the pre-roll xlet calls.
package org.bluray.system;

import bdplayer.Platform;

/** The player's registers: PSRs (4 title, 6 playlist, 13 parental level) and 4096 GPRs. */
public class RegisterAccess {
    private static final RegisterAccess instance = new RegisterAccess();

    private RegisterAccess() {}

    public static RegisterAccess getInstance() { return instance; }

    public int getPSR(int num) { return Platform.getPSR(num); }

    public int getGPR(int num) { return Platform.getGPR(num); }

    public void setGPR(int num, int value) { Platform.setGPR(num, value); }
}

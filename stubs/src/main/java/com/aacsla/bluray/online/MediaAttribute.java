// Stand-in of the Blu-ray player's BD-J platform (com.aacsla.bluray.online.MediaAttribute): plain, only what the pre-roll xlet calls.
package com.aacsla.bluray.online;

/** AACS online media attributes: fixed plain values (the stand-in player is not online). */
public class MediaAttribute {
    public MediaAttribute() {}

    public byte[] getVolumeID() { return new byte[16]; }

    public byte[] getPMSN() { return new byte[16]; }
}

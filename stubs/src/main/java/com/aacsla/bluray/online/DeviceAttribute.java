// Stand-in of the Blu-ray player's BD-J platform (com.aacsla.bluray.online.DeviceAttribute): plain, only what the pre-roll xlet calls.
package com.aacsla.bluray.online;

/** AACS online device attributes: fixed plain values (the stand-in player is not online). */
public class DeviceAttribute {
    public DeviceAttribute() {}

    public byte[] getDeviceBindingID() { return new byte[16]; }
}

// Stand-in of the Blu-ray player's BD-J platform (com.aacsla.bluray.online.ContentAttribute): plain, only what the pre-roll xlet calls.
package com.aacsla.bluray.online;

/** AACS online content attributes: fixed plain values (the stand-in player is not online). */
public class ContentAttribute {
    public ContentAttribute() {}

    public byte[] getContentCertID() { return new byte[6]; }
}

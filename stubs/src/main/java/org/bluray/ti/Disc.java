// Stand-in of the Blu-ray player's BD-J platform (org.bluray.ti.Disc): plain, only what the pre-roll xlet calls.
package org.bluray.ti;

public interface Disc {
    String getId();
}

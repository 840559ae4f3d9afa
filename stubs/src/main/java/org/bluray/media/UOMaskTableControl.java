// Stand-in of the Blu-ray player's BD-J platform (org.bluray.media.UOMaskTableControl): plain, only what the pre-roll xlet calls.
package org.bluray.media;

import javax.media.Control;

public interface UOMaskTableControl extends Control {
    void addUOMaskTableEventListener(UOMaskTableListener listener);

    void removeUOMaskTableEventListener(UOMaskTableListener listener);

    boolean[] getMaskedUOTable();
}

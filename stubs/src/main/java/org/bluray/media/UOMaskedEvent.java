// Stand-in of the Blu-ray player's BD-J platform (org.bluray.media.UOMaskedEvent): plain, only what the pre-roll xlet calls.
package org.bluray.media;

import java.util.EventObject;

public class UOMaskedEvent extends EventObject {
    private final int position;

    public UOMaskedEvent(Object source, int position) {
        super(source);
        this.position = position;
    }

    public int getUOMaskPosition() { return position; }
}

// Stand-in of the Blu-ray player's BD-J platform (org.bluray.media.PlaybackMarkEvent): plain, only what the pre-roll xlet calls.
package org.bluray.media;

import java.util.EventObject;

public class PlaybackMarkEvent extends EventObject {
    private final int mark;

    public PlaybackMarkEvent(Object source, int mark) {
        super(source);
        this.mark = mark;
    }

    public int getMark() { return mark; }
}

// Stand-in of the Blu-ray player's BD-J platform (org.bluray.media.PlaybackPlayItemEvent): plain, only what the pre-roll xlet calls.
package org.bluray.media;

import java.util.EventObject;

public class PlaybackPlayItemEvent extends EventObject {
    private final int playItem;

    public PlaybackPlayItemEvent(Object source, int playItem) {
        super(source);
        this.playItem = playItem;
    }

    public int getPlayItem() { return playItem; }
}

// Stand-in of the Blu-ray player's BD-J platform (org.bluray.media.PlaybackListener): plain, only what the pre-roll xlet calls.
package org.bluray.media;

public interface PlaybackListener extends java.util.EventListener {
    void markReached(PlaybackMarkEvent event);

    void playItemReached(PlaybackPlayItemEvent event);
}

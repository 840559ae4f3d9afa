// Stand-in of the Blu-ray player's BD-J platform (org.bluray.media.PlaybackControl): plain, only what the pre-roll xlet calls.
package org.bluray.media;

import javax.media.Control;

public interface PlaybackControl extends Control {
    void addPlaybackControlListener(PlaybackListener listener);

    void removePlaybackControlListener(PlaybackListener listener);

    void skipToPlayItem(int item) throws IllegalArgumentException;
}

// Stand-in of the Blu-ray player's BD-J platform (org.bluray.media.SubtitlingControl): plain, only what the pre-roll xlet calls.
package org.bluray.media;

import org.dvb.media.SubtitlingEventControl;

public interface SubtitlingControl extends SubtitlingEventControl {
    int getCurrentStreamNumber();
}

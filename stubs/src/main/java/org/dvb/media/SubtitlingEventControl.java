// Stand-in of the Blu-ray player's BD-J platform (org.dvb.media.SubtitlingEventControl): plain, only what the pre-roll xlet calls.
package org.dvb.media;

import org.davic.media.SubtitlingLanguageControl;

public interface SubtitlingEventControl extends SubtitlingLanguageControl {
    void addSubtitleListener(SubtitleListener listener);

    void removeSubtitleListener(SubtitleListener listener);
}

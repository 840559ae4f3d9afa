// Stand-in of the Blu-ray player's BD-J platform (org.davic.media.SubtitlingLanguageControl): plain, only what the pre-roll xlet calls.
package org.davic.media;

import javax.media.Control;

public interface SubtitlingLanguageControl extends Control {
    boolean isSubtitlingOn();

    boolean setSubtitling(boolean on);
}

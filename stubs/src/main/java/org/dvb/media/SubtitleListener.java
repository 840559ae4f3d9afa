// Stand-in of the Blu-ray player's BD-J platform (org.dvb.media.SubtitleListener): plain, only what the pre-roll xlet calls.
package org.dvb.media;

import java.util.EventObject;

public interface SubtitleListener extends java.util.EventListener {
    void subtitleStatusChanged(EventObject event);
}

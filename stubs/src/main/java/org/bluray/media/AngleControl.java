// Stand-in of the Blu-ray player's BD-J platform (org.bluray.media.AngleControl): plain, only what the pre-roll xlet calls.
package org.bluray.media;

import javax.media.Control;

public interface AngleControl extends Control {
    void addAngleChangeListener(AngleChangeListener listener);

    void removeAngleChangeListener(AngleChangeListener listener);
}

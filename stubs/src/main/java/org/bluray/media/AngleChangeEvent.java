// Stand-in of the Blu-ray player's BD-J platform (org.bluray.media.AngleChangeEvent): plain, only what the pre-roll xlet calls.
package org.bluray.media;

import java.util.EventObject;

public class AngleChangeEvent extends EventObject {
    private final int angle;

    public AngleChangeEvent(Object source, int angle) {
        super(source);
        this.angle = angle;
    }

    public int getAngle() { return angle; }
}

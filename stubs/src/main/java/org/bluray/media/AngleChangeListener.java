// Stand-in of the Blu-ray player's BD-J platform (org.bluray.media.AngleChangeListener): plain, only what the pre-roll xlet calls.
package org.bluray.media;

public interface AngleChangeListener extends java.util.EventListener {
    void angleChange(AngleChangeEvent event);
}

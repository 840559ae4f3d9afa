// Stand-in of the Blu-ray player's BD-J platform (org.bluray.media.UOMaskTableListener): plain, only what the pre-roll xlet calls.
package org.bluray.media;

public interface UOMaskTableListener extends java.util.EventListener {
    void receiveUOMaskedEvent(UOMaskedEvent event);

    void receiveUOMaskTableChangedEvent(UOMaskTableChangedEvent event);
}

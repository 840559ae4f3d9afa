// Stand-in of the Blu-ray player's BD-J platform (org.davic.media.MediaPresentedEvent): plain, only what the pre-roll xlet calls.
package org.davic.media;

import javax.media.Controller;
import javax.media.ControllerEvent;

public class MediaPresentedEvent extends ControllerEvent {
    public MediaPresentedEvent(Controller from) { super(from); }
}

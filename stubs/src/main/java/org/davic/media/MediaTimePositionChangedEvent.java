// Stand-in of the Blu-ray player's BD-J platform (org.davic.media.MediaTimePositionChangedEvent): plain, only what the pre-roll xlet calls.
package org.davic.media;

import javax.media.Controller;
import javax.media.ControllerEvent;

public class MediaTimePositionChangedEvent extends ControllerEvent {
    public MediaTimePositionChangedEvent(Controller from) { super(from); }
}

// Stand-in of the Blu-ray player's BD-J platform (org.davic.media.ResourceWithdrawnEvent): plain, only what the pre-roll xlet calls.
package org.davic.media;

import javax.media.Controller;
import javax.media.ControllerEvent;

public class ResourceWithdrawnEvent extends ControllerEvent {
    public ResourceWithdrawnEvent(Controller from) { super(from); }
}

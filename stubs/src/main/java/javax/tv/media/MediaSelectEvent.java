// Stand-in of the Blu-ray player's BD-J platform (javax.tv.media.MediaSelectEvent): plain, only what the pre-roll xlet calls.
package javax.tv.media;

import java.util.EventObject;

public abstract class MediaSelectEvent extends EventObject {
    protected MediaSelectEvent(Object source) { super(source); }
}

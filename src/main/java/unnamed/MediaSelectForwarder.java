/*
 * Relays each completed media selection to the host by posting it wrapped in a MediaSelectTask.
 */
package unnamed;

import javax.tv.media.MediaSelectEvent;
import javax.tv.media.MediaSelectListener;

class MediaSelectForwarder implements MediaSelectListener
{
    private final AppHost eventSink;

    public MediaSelectForwarder(AppHost eventSink)
    {
        this.eventSink = eventSink;
    }

    public void selectionComplete(MediaSelectEvent event)
    {
        // No work is done here beyond wrapping and posting.
        eventSink.postMessage(new MediaSelectTask(event));
    }
}

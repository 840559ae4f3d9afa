package unnamed;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;

/**
 * A download task that asks the ad service what to download next.
 */
public abstract class ContentFetcher extends AbstractDownloadTask {
    /** The ad service's answer being downloaded. */
    protected DownloadRequest currentGuide;

    public ContentFetcher(SegmentController controller, ContentFactory factory, File dir, StreamingSegment request) {
        super(controller, factory, dir, request);
    }

    /**
     * Records the answer whose content is downloaded.
     */
    protected void recordGuide(DownloadRequest response) {
        currentGuide = response;
        Log.log("Downloading guide offset " + response.getGuideOffset() + ", stream offset "
                + response.getStreamOffset(), 400);
    }

    /**
     * Loads the module's playlist for the resolution into the request.
     */
    protected void downloadItem(GuideSource item, VideoResolution resolution) throws IOException, ParseException {
        // The loaded playlist index becomes the handler of the current range.
        getRange().setHandler(item.load(resolution));
    }

    protected boolean shouldStore(StreamInfo stream, ChunkStats stats) {
        return false;
    }

    protected void handleResult(DownloadRequest result) {
        recordGuide(result);
    }

    /**
     * Tells the controller when the task ended without an error: nothing more
     * will be downloaded.
     */
    public void onTaskEnded(int state, Object result, Throwable error) {
        // The base handling runs before the session is told.
        super.onTaskEnded(state, result, error);
        // State 3 is failure; on done (1) or interrupted (2), the session is told the download
        // finished.
        if (state != 3) {
            getSession().downloadFinished();
        }
    }
}

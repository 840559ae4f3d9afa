package unnamed;

import java.io.File;

/**
 * Task for downloading pre-roll segments.
 */
public class PrerollDownloadTask extends SequenceTask {
	
	private FeedContentPair prerollData;
	private ContentDescriptor feed;
	private PlaylistItems contentTable;
	
	public PrerollDownloadTask(SegmentController controller, ContentFactory contentFactory, File cacheRoot, StreamingSegment request) {
		super(controller, contentFactory, cacheRoot, request);

		// request.getPrerollData() must not be null, because all three fields are read from it.
		prerollData = request.getPrerollData();
		feed = request.getPrerollData().getFeed();
		contentTable = request.getPrerollData().getContent();
	}

	protected ResponseCollection createSequence() {
		return new ResponseCollection();
	}

	protected PlaylistItems createContentTable() {
		return contentTable;
	}
	
	/**
	 * Pre-roll chunks are never stored.
	 */
	protected boolean shouldStore(StreamInfo streamInfo, ChunkStats result) {
		return false;
	}
	
	/**
	 * Sequence numbering starts at 1.
	 */
	protected int getInitialSequenceNumber() {
		return 1;
	}
	
	protected int getContentViewCount() {
		return feed.getContentViewCount();
	}

	protected DownloadRequest createRequest(ResponseCollection sequence) {
		Log.logMessage("PrerollDownloadTask.makeNextGetRequest()", 400);
		boolean wasPlayingSegmentSkipped = this.getSession().wasPlayingSegmentSkipped();
		Log.logMessage("wasPlayingSegmentSkipped? " + wasPlayingSegmentSkipped, 400);
		// The skipped flag of the current session goes to the server, and the final false leaves
		// resend off.
		return this.getSource().requestNextPreroll(getSession().getCookie(), feed, getSession().getReadRate(), getSession().getWriteRate(), sequence.getGuide(), sequence.getCollection(), wasPlayingSegmentSkipped, false);
	}

	/**
	 * Range requests are not made for pre-roll, so this always returns null.
	 */
	protected DownloadRequest createRangeRequest(ResponseCollection sequence, long start, long end) {
		return null;
	}
	
	protected StreamingSegment createRequestFor(GuideSource content, ResponseCollection sequence) {
		// Only the segment for the first offset carries the pre-roll data. Later segments are
		// built without it.
		if (sequence.getOffsetCount() == 1) {
			return new StreamingSegment(feed, prerollData, content, DownloadOptions.DEFAULT, 0L);
		}

		return new StreamingSegment(feed, content, DownloadOptions.DEFAULT, 0L);
	}
	
	protected void prepare(ResponseCollection sequence, PlaylistItems contentTable) {
	}
}

package unnamed;

import java.io.File;

/**
 * Task for downloading pre-roll segments.
 */
public class PrerollDownloadTask extends SequenceTask {
	
	private FeedContentPair preroll;
	private ContentDescriptor preroll2;
	private PlaylistItems contentTable;
	
	public PrerollDownloadTask(PlaybackController2 context, ContentFactory contentFactory, File chunkFile, DownloadRequest2 request) {
		super(context, contentFactory, chunkFile, request);

		preroll = request.getPrerollData();
		preroll2 = request.getPrerollData().getFeed();
		contentTable = request.getPrerollData().getContent();
	}

	protected ResponseCollection createSequence() {
		return new ResponseCollection();
	}

	protected PlaylistItems createContentTable() {
		return contentTable;
	}
	
	protected boolean shouldStore(StreamInfo streamInfo, ChunkStats result) {
		return false;
	}
	
	protected int getInitialSequenceNumber() {
		return 1;
	}
	
	protected int getContentViewCount() {
		return preroll2.getPriority();
	}

	protected DownloadRequest createRequest(ResponseCollection sequence) {
		Log.logMessage("PrerollDownloadTask.makeNextGetRequest()", 400);
		boolean wasPlayingSegmentSkipped = this.getSession().wasPlayingSegmentSkipped();
		Log.logMessage("wasPlayingSegmentSkipped? " + wasPlayingSegmentSkipped, 400);
		return this.getSource().createStream(getSession().getSubtitle(), preroll2, getSession().getStartOffset(), getSession().getEndOffset(), sequence.getGuide(), sequence.getCollection(), wasPlayingSegmentSkipped, false);
	}

	protected DownloadRequest createRangeRequest(ResponseCollection sequence, long streamOffset, long segmentOffset) {
		return null;
	}
	
	protected DownloadRequest2 createRequestFor(GuideSource startSegment, ResponseCollection sequence) {
		if (sequence.getOffsetCount() == 1) {
			return new DownloadRequest2(preroll2, preroll, startSegment, DownloadOptions.DEFAULT, 0L);
		}

		return new DownloadRequest2(preroll2, startSegment, DownloadOptions.DEFAULT, 0L);
	}
	
	protected void prepare(ResponseCollection sequence, PlaylistItems contentTable) {
	}
}

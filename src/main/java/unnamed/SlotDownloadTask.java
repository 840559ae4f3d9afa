package unnamed;

import java.io.File;

public class SlotDownloadTask extends SequenceTask {
	private ContentInfo contentKey;
	private TrackSource contentView;

	public SlotDownloadTask(PlaybackController2 controller, ContentFactory contentFactory, File cacheRoot, DownloadRequest2 adSlot) {
		super(controller, contentFactory, cacheRoot, adSlot);
		
		contentKey = adSlot.getAdSlot();
	}
	
	protected ResponseCollection createSequence() {
		ResponseCollection cache = controller().getHistoryFor(getContentKey());
		return cache;
	}
	
	protected PlaylistItems createContentTable() throws ContentException {
		contentView = loadContentView(getContentKey());

		PlaylistGuideParser parser = new PlaylistGuideParser();
		parser.loadGuide(contentView.getChunkTable().getFirstChunk());
		
		return parser.getGuide();
	}

	protected int getInitialSequenceNumber() {
		return 1;
	}
	
	protected int getContentViewCount() {
		return contentView.getContentViewCount();
	}

	protected DownloadRequest createRequest(ResponseCollection segment) {
		return factory().createPlayback(
				controller().getSubtitle(),
				contentView,
				controller().getStartOffset(),
				controller().getEndOffset(),
				segment.getGuide(),
				segment.getCollection());
	}
	
	protected DownloadRequest createRangeRequest(ResponseCollection segment, long start, long end) {
		return factory().createSegmentPlayback(
				controller().getSubtitle(),
				contentView,
				start,
				end,
				playlistItems,
				segment.getCollection());
	}
	
	protected DownloadRequest2 createRequestFor(GuideSource guideClip, ResponseCollection seq) {
		return new DownloadRequest2(getContentKey(), contentView, guideClip, seq);
	}
	
	protected void prepare(ResponseCollection sequence, PlaylistItems playlistItems) {
		if (sequence.hasAllGuideOffsets(playlistItems)) {
			Log.logMessage("All content has been played. Clearing history.", 400);
			sequence.reset();
		}
	}
	
	protected ContentInfo getContentKey() {
		return contentKey;
	}
	
	protected TrackSource loadContentView(ContentInfo contentKey) {
		return factory().createInfo(contentKey);
	}
}

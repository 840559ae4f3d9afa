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
		return getSession().getHistoryFor(getContentKey());
	}
	
	protected PlaylistItems createContentTable() throws ContentException {
		contentView = loadContentView(getContentKey());

		GuideXmlHandler2 parser = new GuideXmlHandler2();
		parser.loadGuide(contentView.getContent().getName());
		
		return parser.getGuide();
	}

	protected int getInitialSequenceNumber() {
		return 1;
	}
	
	protected int getContentViewCount() {
		return contentView.getPriority();
	}

	protected DownloadRequest createRequest(ResponseCollection sequence) {
		return getSource().createPlayback(
				getSession().getSubtitle(),
				contentView,
				getSession().getStartOffset(),
				getSession().getEndOffset(),
				sequence.getGuide(),
				sequence.getCollection());
	}
	
	protected DownloadRequest createRangeRequest(ResponseCollection sequence, long start, long end) {
		return getSource().createSegmentPlayback(
				getSession().getSubtitle(),
				contentView,
				start,
				end,
				currentPlaylist,
				sequence.getCollection());
	}
	
	protected DownloadRequest2 createRequestFor(GuideSource content, ResponseCollection sequence) {
		return new DownloadRequest2(getContentKey(), contentView, content, sequence);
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
		return getSource().createInfo(contentKey);
	}
}

package unnamed;

import java.io.File;

public class SlotDownloadTask extends SequenceTask {
	private ContentInfo contentKey;
	private TrackSource contentView;

	public SlotDownloadTask(SegmentController controller, ContentFactory contentFactory, File cacheRoot, StreamingSegment adSlot) {
		super(controller, contentFactory, cacheRoot, adSlot);
		
		contentKey = adSlot.getAdSlot();
	}
	
	protected ResponseCollection createSequence() {
		return getSession().getHistoryFor(getContentKey());
	}
	
	/**
	 * This sets contentView, which the request builders and getContentViewCount read, so it must
	 * run before them.
	 */
	protected PlaylistItems createContentTable() throws ContentException {
		contentView = loadContentView(getContentKey());

		GuideFileParser parser = new GuideFileParser();
		parser.loadGuide(contentView.getResourceFile().getUri());
		
		return parser.getGuide();
	}

	protected int getInitialSequenceNumber() {
		return 1;
	}
	
	protected int getContentViewCount() {
		return contentView.getContentViewCount();
	}

	protected DownloadRequest createRequest(ResponseCollection sequence) {
		return getSource().createPlayback(
				getSession().getCookie(),
				contentView,
				getSession().getReadRate(),
				getSession().getWriteRate(),
				sequence.getGuide(),
				sequence.getCollection());
	}
	
	/**
	 * Uses currentGuide rather than the sequence's guide.
	 */
	protected DownloadRequest createRangeRequest(ResponseCollection sequence, long start, long end) {
		return getSource().createSegmentPlayback(
				getSession().getCookie(),
				contentView,
				start,
				end,
				currentGuide,
				sequence.getCollection());
	}
	
	/**
	 * Ties the played content to this slot's key and view.
	 */
	protected StreamingSegment createRequestFor(GuideSource content, ResponseCollection sequence) {
		return new StreamingSegment(getContentKey(), contentView, content, sequence);
	}
	
	/**
	 * Once every guide offset in the table has been played, the history is cleared so the content
	 * plays again.
	 */
	protected void prepare(ResponseCollection sequence, PlaylistItems playlistItems) {
		if (sequence.hasAllGuideOffsets(playlistItems)) {
			Log.logMessage("All content has been played. Clearing history.", 400);
			sequence.reset();
		}
	}
	
	protected ContentInfo getContentKey() {
		return contentKey;
	}
	
	/**
	 * Overridable hook; subclasses may supply a view without requesting one.
	 */
	protected TrackSource loadContentView(ContentInfo contentKey) {
		return getSource().requestAdGuide(contentKey);
	}
}

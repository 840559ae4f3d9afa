package unnamed;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;

public class ResumeAdSlotDownloadTask extends SlotDownloadTask {
	private TrackSource contentView;
	private ResponseCollection segmentHistory;
	private int startingSequenceNumber;

	/**
	 * Resumes from the request's own data source and history, continuing one past its sequence
	 * number.
	 */
	public ResumeAdSlotDownloadTask(SegmentController controller, ContentFactory contentFactory, File cacheRoot, StreamingSegment request) {
		super(controller, contentFactory, cacheRoot, request);
		
		contentView = (TrackSource)request.getDataSource();
		segmentHistory = request.getSequence();
		startingSequenceNumber = request.getSequenceNumber() + 1;
		
		Log.logMessage("ResumeAdSlotDownloadTask.contentViewCount: " + contentView.getContentViewCount(), 400);
		Log.logMessage("ResumeAdSlotDownloadTask.startingSequenceNumber: " + startingSequenceNumber, 400);
	}
	
	protected int getInitialSequenceNumber() {
		return startingSequenceNumber;
	}
	
	/**
	 * Ignores the key and reuses the view taken from the request.
	 */
	protected TrackSource loadContentView(ContentInfo contentKey) {
		return contentView;
	}
	
	protected void onBeforeLoop() throws IOException, ParseException {
		Log.logMessage("ResumeAdSlotDownloadTask.preProcess()", 400);

		// The guide comes from the resumed history; prepare may then clear that history if every
		// offset was already played.
		currentGuide = segmentHistory.getGuide();
	
		prepare(segmentHistory, getContentTable());
	}
}

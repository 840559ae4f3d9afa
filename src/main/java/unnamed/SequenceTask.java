package unnamed;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;

/**
 * A <code>SequenceTask</code> is an abstract <code>ContentFetcher</code> that
 * repeatedly requests metadata and downloads the content it refers to, until
 * the content view count is reached or the task is stopped.
 */
public abstract class SequenceTask extends ContentFetcher {
	private ResponseCollection sequence;
	private PlaylistItems contentTable;

	/**
	 * Creates a new SequenceTask.
	 * 
	 * @param request the download request to process
	 */
	public SequenceTask(SegmentController controller, ContentFactory contentFactory,
		File cacheRoot, StreamingSegment request) {
		super(controller, contentFactory, cacheRoot, request);
	}

	/**
	 * Creates the ResponseCollection used to get the metadata required
	 * 
	 * @return the new ResponseCollection
	 */
	protected abstract ResponseCollection createSequence();

	/**
	 * Create the table of the content, used to find the content for each
	 * request.
	 * 
	 * @return the table of content.
	 * 
	 * @throws ContentException
	 */
	protected abstract PlaylistItems createContentTable()
		throws ContentException;

	/**
	 * Used to get the sequence number the loop starts with.
	 */
	protected abstract int getInitialSequenceNumber();

	/**
	 * Used to get the highest sequence number the loop may reach.
	 */
	protected abstract int getContentViewCount();

	/**
	 * Builds a request for metadata from the given sequence.
	 * 
	 * @param sequence
	 * @return the request
	 */
	protected abstract DownloadRequest createRequest(
		ResponseCollection sequence);

	protected abstract DownloadRequest createRangeRequest(
		ResponseCollection sequence, long start, long end);

	/**
	 * Creates the DownloadRequest object for the given content.
	 * 
	 * @param content
	 * @param sequence
	 * @return the download request
	 */
	protected abstract StreamingSegment createRequestFor(
		GuideSource content, ResponseCollection sequence);

	/**
	 * Prepares the sequence for the next request.
	 * 
	 * @param sequence
	 * @param contentTable
	 */
	protected abstract void prepare(ResponseCollection sequence, PlaylistItems contentTable);

	// ////////////////////////////////////////////////////////////////////////
	// Implementation
	// ////////////////////////////////////////////////////////////////////////

	protected void onBeforeLoop() throws IOException, ParseException {
	}

	protected void onAfterLoop() {
	}

	/**
	 * @return the table of content made by createContentTable()
	 */
	protected PlaylistItems getContentTable() {
		return contentTable;
	}

	/**
	 * Calls onBeforeLoop() once, then downloadAt() for each accepted request,
	 * and onAfterLoop() when the loop ends.
	 * 
	 */
	public Object execute() throws IOException, ParseException, ContentException {
		// The content table is built before the sequence, and offsets are cleared before the first
		// request is made.
		contentTable = createContentTable();
		sequence = createSequence();
		sequence.clearOffsets();
		int sequenceNumber = getInitialSequenceNumber();
		int contentViewCount = getContentViewCount();

		Logger.log("Initial Sequence Number: " + sequenceNumber, 400);
		Logger.log("Content View Count: " + contentViewCount, 400);

		// onBeforeLoop runs even when the view count is already exceeded, but onAfterLoop then
		// does not.
		onBeforeLoop();

		if (sequenceNumber > contentViewCount) {
			Logger.log("Content view count has been exceeded. Returning.", 400);
			return null;
		}

		Logger.log("Running Sequence Download Loop.", 400);
		do {
			currentGuide = createRequest(sequence);
			// Stop is checked after createRequest, so a stop raised meanwhile discards the new
			// request.
			if (isStopped()) {
				break;
			}

			// A rejected guide ends the loop at once, without calling prepare.
			if (sequence.setGuide(currentGuide)) {
				try {
					// Each download gets its own clone, so prepare can change the shared sequence
					// without touching what downloadAt received.
					ResponseCollection current = (ResponseCollection) sequence.clone();
					// The number advances even when downloadAt finds no content and downloads
					// nothing.
					downloadAt(currentGuide, current, sequenceNumber++);
				} catch (CloneNotSupportedException e) {
					Logger.logException(e);
					return null;
				}
				Logger.log("New Sequence Number: " + sequenceNumber, 400);
			} else {
				Logger.log("Response was not accepted. Stopping task.", 400);
				break;
			}

			// prepare is skipped after the last allowed number. E.g. an initial 1 and a count of 3
			// download 1, 2 and 3, then stop with sequenceNumber 4.
			if (sequenceNumber > contentViewCount) {
				Logger.log("Maximum number of contents viewed.", 400);
			} else {
				prepare(sequence, contentTable);
			}
		} while(!isStopped() && currentGuide != null && sequenceNumber <= contentViewCount);

		onAfterLoop();

		return null;
	}

	/**
	 * Constructs a range request using createRangeRequest() if this is the
	 * last result, otherwise returns null.
	 * 
	 */
	protected DownloadRequest buildResult(StreamInfo stream, ChunkStats result,
		boolean isLast) {
		DownloadRequest request = null;
		// Only the last result yields a range request, built from the live sequence rather than a
		// clone.
		if (isLast) {
			request = createRangeRequest(sequence, result.getReadRate(),
				result.getWriteRate());

		}
		return request;
	}

	// ////////////////////////////////////////////////////////////////////////
	// Protected Methods
	// ////////////////////////////////////////////////////////////////////////

	/**
	 * Downloads the content referred to by the given request, setting the
	 * sequence number on the new request and the sequence information.
	 * 
	 * @throws ParseException
	 * 
	 */
	protected void downloadAt(DownloadRequest response,
		ResponseCollection sequenceInfo, int seqNum) throws IOException,
		ParseException {
		if (response != null) {
			// An unknown guide offset downloads nothing and raises no error.
			GuideSource content = contentTable.getById(response.getGuideOffset());
			if (content != null) {
				StreamingSegment newReq = createRequestFor(content, sequenceInfo);
				// The same number goes on both the new request and the sequence info.
				newReq.setSequenceNumber(seqNum);
				sequenceInfo.setSequenceNumber(seqNum);
				downloadRequest(response, newReq);
			}
		}
	}

	/**
	 * Applies the given request and downloads its content.
	 * 
	 * @param request
	 * 
	 * @throws ParseException
	 */
	protected void downloadRequest(DownloadRequest response, StreamingSegment request)
		throws IOException, ParseException {
		// The range is applied before the content download starts.
		setRange(request);
		downloadContent(response, request.getContent());
	}

	/**
	 * Streams the item specified by the given
	 * <code>GuideSource</code> object.
	 * 
	 * @param item
	 *            the <code>GuideSource</code> object corresponding to the
	 *            item to be streamed
	 * @throws ParseException
	 */
	protected void downloadContent(DownloadRequest response,
		GuideSource item) throws IOException, ParseException {
		Logger.log("Download Started: " + item, 400);
		// The guide is recorded before lookup, so it is kept even if the download fails.
		recordGuide(response);
		StreamInfo stream = item.lookup(item.getLabel(),
			response.getStreamOffset());
		downloadItem(item, stream.getResolution());
		start(stream);

		Logger.log("Download Complete: " + item, 400);
	}
}

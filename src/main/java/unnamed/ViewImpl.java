package unnamed;

public class ViewImpl extends AbstractContentState {

	public ViewImpl(EventSourceFactory queue, SegmentController controller) {
		super(queue, controller);
	}

	public void skipNext() {
		Log.logMessage("DynamicTrickPlayControl.skipNext()", 400);
		if (!isReady()) {
			Log.logMessage("content is not playing. returning.", 400);
			return;
		}
		//Go to the next segment. If there is not one, finish.
		StreamingSegment currentSegment = getContent().getCurrentSegment();
		// Content already queued for playback takes precedence, and ending the current content
		// moves playback on to it.
		if (getContent().hasQueuedSegments()) {
			Log.logMessage("Playback queue has more content to play. Firing end of content. ", 400);
			fireContentEnd();
		}
		else {
			int position = getContext().findIndex(currentSegment);
			if (getContext().hasRequestAfter(position)) {
				Log.logMessage("Streaming queue has a segment after the current segment. Skipping to it.", 400);
				// The skipped flag is cleared before seeking to the next request.
				getContent().setSkipped(false);
				seek(position + 1);
			}
			else {
				// This is the last request, so there is nothing to seek to and skipping ends the
				// content.
				fireContentEnd();
			}
		}
	}
}

package unnamed;

public class ViewImpl extends AbstractContentState {

	public ViewImpl(EventSourceFactory queue, PlaybackController2 controller) {
		super(queue, controller);
	}

	public void start() {
		Log.logMessage("DynamicTrickPlayControl.skipNext()", 400);
		if (!isReady()) {
			Log.logMessage("content is not playing. returning.", 400);
			return;
		}
		//Go to the next segment. If there is not one, finish.
		DownloadRequest2 currentSegment = getContent().getCurrentSegment();
		if (getContent().isReady()) {
			Log.logMessage("Playback queue has more content to play. Firing end of content. ", 400);
			fireContentEnd();
		}
		else {
			int position = getContext().findIndex(currentSegment);
			if (getContext().isSelected(position)) {
				Log.logMessage("Streaming queue has a segment after the current segment. Skipping to it.", 400);
				getContent().setMuted(false);
				seek(position + 1);
			}
			else {
				fireContentEnd();
			}
		}
	}
}

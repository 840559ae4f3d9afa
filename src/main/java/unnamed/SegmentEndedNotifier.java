package unnamed;

class SegmentEndedNotifier implements Task {

	private final long pts;
	private final StreamingController outer2;
	
	SegmentEndedNotifier(StreamingController outer, long pts) {
		this.outer2 = outer;
		this.pts = pts;
	}
	
	public void execute() {
		PlaybackEventListener2 delegate = this.outer2.getPlaybackListener();
		if (delegate != null) {
			delegate.setTimestamp(pts);
		}
		this.outer2.stopIfQueueEmpty();
	}

	public String toString() {
		return "onSegmentEnded: " + pts;
	}
}

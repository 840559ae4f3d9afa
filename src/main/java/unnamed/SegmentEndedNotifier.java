package unnamed;

class SegmentEndedNotifier implements Task {

	private final long pts;
	private final StreamingController controller;
	
	SegmentEndedNotifier(StreamingController controller, long pts) {
		this.controller = controller;
		this.pts = pts;
	}
	
	public void execute() {
		StreamingEventListener listener = this.controller.getPlaybackListener();
		if (listener != null) {
			listener.onSegmentEnded(pts);
		}
		// Runs even when there is no listener, so playback still stops once the queue is empty.
		this.controller.stopIfQueueEmpty();
	}

	public String toString() {
		return "onSegmentEnded: " + pts;
	}
}

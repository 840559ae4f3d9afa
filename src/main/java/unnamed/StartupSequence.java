package unnamed;

public class StartupSequence implements StartupStep {

	private boolean started;
	private SegmentController streamingController;

	public void start() {
		// Only records the start; playback waits for complete().
		started = true;
	}

	public void setController(SegmentController controller) {
		streamingController = controller;
	}

	public SegmentController getStreamingController() {
		return streamingController;
	}

	public void complete() {
		Log.logMessage("StartupSequence - beginPlayback", 400);
		if (this.getStreamingController() != null) {
			// Playback begins only from buffering before playback. Any other state, or no
			// controller, is just logged.
			if (this.getStreamingController().isBufferingBeforePlayback()) {
				this.getStreamingController().beginPlayback();
			}
			else {
				Log.logMessage("StreamingController is not buffering before playback. Ignoring beginPlayback request.", 400);
			}
		}
		else {
			Log.logMessage("StartupSequence does not have StreamingController instance. Cannot start playback.", 400);
		}
	}
}

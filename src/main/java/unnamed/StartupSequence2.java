package unnamed;

public class StartupSequence2 implements StartupStep {

	private boolean started;
	private PlaybackController2 streamingController;

	public void start() {
		started = true;
	}

	public void setController(PlaybackController2 controller) {
		streamingController = controller;
	}

	public PlaybackController2 getStreamingController() {
		return streamingController;
	}

	public void complete() {
		Log.logMessage("StartupSequence - beginPlayback", 400);
		if (this.getStreamingController() != null) {
			if (this.getStreamingController().canSeek()) {
				this.getStreamingController().reset();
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

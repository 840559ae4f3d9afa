package unnamed;

class HideBufferingTask implements Task {
	private final StreamingController controller;
	
	HideBufferingTask(StreamingController controller) {
		this.controller = controller;
	}
	
	public void execute() {
		// The listener is read when the task runs and may be absent, in which case nothing
		// happens.
		StreamingEventListener listener = controller.getPlaybackListener();
		if (listener != null) {
			listener.hideBuffering();
		}
	}

	public String toString() {
		return "hideBuffering on contentEnded";
	}
}

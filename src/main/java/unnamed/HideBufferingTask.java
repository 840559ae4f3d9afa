package unnamed;

class HideBufferingTask implements Task {
	private final StreamingController controller;
	
	HideBufferingTask(StreamingController controller) {
		this.controller = controller;
	}
	
	public void execute() {
		PlaybackEventListener2 listener = controller.getPlaybackListener();
		if (listener != null) {
			listener.onStop();
		}
	}

	public String toString() {
		return "hideBuffering on contentEnded";
	}
}

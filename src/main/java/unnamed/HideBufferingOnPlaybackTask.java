package unnamed;

class HideBufferingOnPlaybackTask implements Task {
	private final StreamingController owner;

	HideBufferingOnPlaybackTask(StreamingController owner) {
		this.owner = owner;
	}

	public void execute() {
		StreamingEventListener listener = owner.getPlaybackListener();
		// No listener may be set; then the task does nothing.
		if (listener != null) {
			listener.hideBuffering();
		}
	}

	public String toString() {
		return "hideBuffering";
	}
}

package unnamed;

class ShowBufferingDuringPlaybackTask implements Task {
	private final StreamingController owner;

	ShowBufferingDuringPlaybackTask(StreamingController owner) {
		this.owner = owner;
	}

	public void execute() {
		StreamingEventListener listener = owner.getPlaybackListener();
		if (listener != null) {
			// Progress is reset to 0 before the indicator shows, so it starts empty. With no
			// listener nothing is shown.
			listener.onBufferingProgress(0);
			listener.showBuffering();
		}
	}

	public String toString() {
		return "showBuffering during playback";
	}
}

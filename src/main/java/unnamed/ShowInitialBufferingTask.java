package unnamed;

class ShowInitialBufferingTask implements Task {
	private final StreamingController owner;

	ShowInitialBufferingTask(StreamingController owner) {
		this.owner = owner;
	}

	public void execute() {
		PlaybackEventListener2 listener = owner.getPlaybackListener();
		if (listener != null) {
			listener.setSeekOffset(0);
			listener.onStart();
		}
	}

	public String toString() {
		return "showBuffering before playback";
	}
}

package unnamed;

class ShowBufferingTask2 implements Task {
	private final StreamingController owner;

	ShowBufferingTask2(StreamingController owner) {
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
		return "showBuffering during playback";
	}
}

package unnamed;

class HideBufferingTask2 implements Task {
	private final StreamingController owner;

	HideBufferingTask2(StreamingController owner) {
		this.owner = owner;
	}

	public void execute() {
		PlaybackEventListener2 listener = owner.getPlaybackListener();
		if (listener != null) {
			listener.onStop();
		}
	}

	public String toString() {
		return "hideBuffering";
	}
}

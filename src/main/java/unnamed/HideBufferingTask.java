package unnamed;

class HideBufferingTask implements Task {
	private final StreamingController player;
	
	HideBufferingTask(StreamingController player) {
		this.player = player;
	}
	
	public void execute() {
		PlaybackEventListener2 listener = player.getPlaybackListener();
		if (listener != null) {
			listener.onStop();
		}
	}

	public String toString() {
		return "hideBuffering on contentEnded";
	}
}

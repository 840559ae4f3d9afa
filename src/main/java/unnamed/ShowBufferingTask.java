package unnamed;

class ShowBufferingTask implements Task {
	
	private final StreamingController player;
	
	ShowBufferingTask(StreamingController player) {
		this.player = player;
	}

	public void execute() {
		PlaybackEventListener2 listener = player.getPlaybackListener();
		if (listener != null) {
			listener.setSeekOffset(0);
			listener.onStart();
		}
	}

	public String toString() {
		return "showBuffering on dataStarve";
	}
}

package unnamed;

class ShowBufferingTask implements Task {
	
	private final StreamingController player;
	
	ShowBufferingTask(StreamingController player) {
		this.player = player;
	}

	public void execute() {
		StreamingEventListener listener = player.getPlaybackListener();
		if (listener != null) {
			// Progress is set to zero before the indicator appears, so an earlier value is not
			// shown.
			listener.onBufferingProgress(0);
			listener.showBuffering();
		}
	}

	public String toString() {
		return "showBuffering on dataStarve";
	}
}

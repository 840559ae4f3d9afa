package unnamed;

class BufferingProgressTask implements Task {
	private final int progress;
	private final StreamingController owner;

	BufferingProgressTask(StreamingController owner, int progress) {
		this.owner = owner;
		this.progress = progress;
	}

	/**
	 * Forwards the stored progress value; it is dropped when no listener is registered at
	 * execution time.
	 */
	public void execute() {
		StreamingEventListener listener = owner.getPlaybackListener();
		if (listener != null) {
			listener.onBufferingProgress(progress);
		}
	}

	public String toString() {
		return "onBufferingProgress: " + progress;
	}
}

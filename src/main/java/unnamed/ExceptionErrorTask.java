package unnamed;

class ExceptionErrorTask implements Task {
	private final Exception exception;
	private final PlaybackDownloadTask owner;

	ExceptionErrorTask(PlaybackDownloadTask owner, Exception e) {
		this.owner = owner;
		this.exception = e;
	}

	/**
	 * Dropped silently when no listener is registered at execution time.
	 */
	public void execute() {
		StreamingEventListener listener = owner.getPlaybackListener();
		if (listener != null) {
			listener.onPlaybackError(exception);
		}
	}

	public String toString() {
		// Needs a non-null exception, since its class name is read.
		return "onPlaybackError " + exception.getClass().getName();
	}
}

package unnamed;

class ThrowableErrorTask implements Task {
	private final Throwable cause;
	private final StreamingController owner;

	ThrowableErrorTask(StreamingController owner, Throwable cause) {
		this.owner = owner;
		this.cause = cause;
	}

	/**
	 * Dropped silently when no listener is registered at execution time.
	 */
	public void execute() {
		StreamingEventListener listener = owner.getPlaybackListener();
		if (listener != null) {
			listener.onPlaybackError(cause);
		}
	}

	public String toString() {
		// Needs a non-null cause, since its class name is read.
		return "onPlaybackError " + cause.getClass().getName();
	}
}

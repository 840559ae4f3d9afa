package unnamed;

class ExceptionErrorTask implements Task {
	private final Exception exception;
	private final PlaybackDownloadTask owner;

	ExceptionErrorTask(PlaybackDownloadTask owner, Exception e) {
		this.owner = owner;
		this.exception = e;
	}

	public void execute() {
		PlaybackEventListener2 listener = owner.getPlaybackListener();
		if (listener != null) {
			listener.onException(exception);
		}
	}

	public String toString() {
		return "onPlaybackError " + exception.getClass().getName();
	}
}

package unnamed;

/**
 * Plain mutable holder; it starts with no abort and zero buffer seconds.
 */
public class StatusInfo implements StreamStatus {
	private boolean abort;
	private int bufferSeconds;
	private String feedId;

	public boolean shouldAbort() {
		return abort;
	}

	public int getBufferSeconds() {
		return bufferSeconds;
	}

	public void setAbort(boolean abort) {
		this.abort = abort;
	}

	public void setBufferSeconds(int bufferSeconds) {
		this.bufferSeconds = bufferSeconds;
	}

	public void setFeedId(String feedId) {
		this.feedId = feedId;
	}
}

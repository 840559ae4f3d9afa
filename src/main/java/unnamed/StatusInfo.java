package unnamed;

public class StatusInfo implements StreamStatus {
	private boolean abort;
	private int bufferSeconds;
	private String feedId;

	public boolean isReady() {
		return abort;
	}

	public int getBufferedCount() {
		return bufferSeconds;
	}

	public void setEnabled(boolean abort) {
		this.abort = abort;
	}

	public void setValue(int bufferSeconds) {
		this.bufferSeconds = bufferSeconds;
	}

	public void setLabel(String feedId) {
		this.feedId = feedId;
	}
}

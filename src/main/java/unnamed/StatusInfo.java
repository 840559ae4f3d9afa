package unnamed;

public class StatusInfo implements StreamStatus {
	private boolean enabled;
	private int value;
	private String label;

	public boolean isReady() {
		return enabled;
	}

	public int getBufferedCount() {
		return value;
	}

	public void setEnabled(boolean stillBuffering) {
		enabled = stillBuffering;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}

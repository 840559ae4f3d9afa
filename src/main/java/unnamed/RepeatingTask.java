package unnamed;

public abstract class RepeatingTask implements VideoSurface {
	private ItemCollection scheduler;
	private int size;
	private int position;

	public RepeatingTask(ItemCollection targetTaskQueue, int repeatCount) {
		this.scheduler = targetTaskQueue;
		this.size = repeatCount;
		this.position = 0;
	}

	public void schedule() {
		release();
		position = 0;
		onStart();
		scheduler.addItem(this);
	}

	public void release() {
		if (!scheduler.containsItem(this)) {
			return;
		}
		
		seekTo(size - 1);
		position = size;
		scheduler.removeItem(this);
		onEnd();
	}

	public abstract void seekTo(int index);

	public void setSize(int width, int height) {
		if (position > 0) {
			position = Math.min(position + width, size - 1);
		}

		seekTo(position);
		position++;
	}

	public boolean isPlaying() {
		return position == size;
	}

	public boolean isPaused() {
		return false;
	}

	public void onStart() {}
	public void onEnd() {}
}

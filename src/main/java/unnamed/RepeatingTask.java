package unnamed;

public abstract class RepeatingTask implements VideoSurface {
	private ItemCollection scheduler;
	private int frameCount;
	private int frame;

	public RepeatingTask(ItemCollection scheduler, int frameCount) {
		this.scheduler = scheduler;
		this.frameCount = frameCount;
		this.frame = 0;
	}

	/**
	 * Releasing first ends any running pass, with onEnd, before restarting at frame 0.
	 */
	public void schedule() {
		release();
		frame = 0;
		onStart();
		scheduler.addItem(this);
	}

	/**
	 * Does nothing unless scheduled; otherwise shows the last frame and marks the task finished.
	 */
	public void release() {
		if (!scheduler.containsItem(this)) {
			return;
		}
		
		seekTo(frameCount - 1);
		frame = frameCount;
		scheduler.removeItem(this);
		onEnd();
	}

	public abstract void seekTo(int index);

	/**
	 * Frame 0 is always shown; later steps skip ahead, clamped to the last frame. Example: 10
	 * frames, frame 3, skipped 2 shows frame 5.
	 */
	public void step(int skipped, int mediaTimeMs) {
		if (frame > 0) {
			frame = Math.min(frame + skipped, frameCount - 1);
		}

		seekTo(frame);
		frame++;
	}

	public boolean isFinished() {
		return frame == frameCount;
	}

	public boolean needsMediaTime() {
		return false;
	}

	public void onStart() {}
	public void onEnd() {}
}

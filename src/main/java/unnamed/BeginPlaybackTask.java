package unnamed;

/**
 * Updates UI by switching the bitrate indicator and the seek offset.<br> 
 * Additionally, it issues a play command on the player.
 * 
 */
class BeginPlaybackTask implements Task {
	private final int height;
	private final StreamingController owner;

	BeginPlaybackTask(StreamingController owner, int height) {
		this.owner = owner;
		this.height = height;
	}

	/**
	 * Progress is forced to 100 and the resolution reported before playback starts.
	 */
	public void execute() {
		StreamingEventListener listener = owner.getPlaybackListener();
		if (listener != null) {
			listener.onBufferingProgress(100);
			listener.setResolution(height);
		}
		// Playback starts even when no listener is registered.
		StreamingController.playerOf(owner).startPlayback();
	}

	public String toString() {
		return "beginPlayback";
	}
}

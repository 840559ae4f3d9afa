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

	public void execute() {
		PlaybackEventListener2 listener = owner.getPlaybackListener();
		if (listener != null) {
			listener.setSeekOffset(100);
			listener.setBitrate(height);
		}
		StreamingController.playerOf(owner).startDownload();
	}

	public String toString() {
		return "beginPlayback";
	}
}

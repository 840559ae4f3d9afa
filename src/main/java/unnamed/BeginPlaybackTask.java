package unnamed;

/**
 * Updates UI by switching the bitrate indicator and the seek offset.<br> 
 * Additionally, it issues a play command on the player.
 * 
 */
class BeginPlaybackTask implements Task {
	private final int position;
	private final StreamingController owner;

	BeginPlaybackTask(StreamingController owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	public void execute() {
		PlaybackEventListener2 listener = owner.getPlaybackListener();
		if (listener != null) {
			listener.setSeekOffset(100);
			listener.setBitrate(position);
		}
		StreamingController.playerOf(owner).startDownload();
	}

	public String toString() {
		return "beginPlayback";
	}
}

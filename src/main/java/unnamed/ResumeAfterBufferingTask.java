/*
 * Task that, when executed, marks its StreamingController as PLAYING and then resumes the player
 * that StreamingController.playerOf returns for that controller.
 */
package unnamed;

class ResumeAfterBufferingTask implements Task {
	private final StreamingController owner;

	ResumeAfterBufferingTask(StreamingController owner) {
		this.owner = owner;
	}
	
	public void execute() {
		owner.setPlaybackState(PlaybackState.PLAYING);
		StreamingController.playerOf(owner).resume();
	}

	public String toString() {
		return "resumeAfterBuffering";
	}
}

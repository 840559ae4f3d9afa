package unnamed;

import javax.media.Controller;

/**
 * PlaybackEngine implementation. Uses media timestamp to update {@link PlaybackMonitor}.
 * 
 */
public class PlaybackEngine extends EngineBase implements DownloadControl {
	private PlaybackMonitor host;
	private long startTimeNanos;
	private long endTimeNanos;
	private long durationNanos;
	private long secondsRemaining;
	private long mediaTimeNanos;
	private int playlistId;
	private VideoResolution selectedResolution;
	private int loopCount;
	private int loopPlayItem;
	private long loopDurationNanos;
	private boolean playlistRotated;
	
	private long pendingSeekNanos = -1;
	private boolean paused;
	private boolean resumePending = false;
	private int playItemIndex;
	private int percentViewed;
	
	/**
	 * Mode 1 ends playback by polling media time against endTimeNanos; mode 0 passes the end time
	 * to the player instead.
	 */
	private static int mode = 1;

	public PlaybackEngine(PlaybackMonitor host) {
		this.host = host;
	}

	public void setStartTimeNanos(long timeNanos) {
		this.startTimeNanos = timeNanos;
	}

	public void setSegment(StreamingSegment request) {
		Log.logMessage("PlaybackEngineImpl.setupStreamingSegment: " + request, 400);
		
		startTimeNanos = request.getStartTime();
		playlistId = request.getStream().getPlaylistId();
		Log.logMessage("startTimeNanos: " + startTimeNanos, 400);
		Log.logMessage("playlistId: " + playlistId, 400);

		// One second is taken off the stream duration; a 60 s stream gives 59 s.
		durationNanos = request.getStream().getDurationNanos() - 1000000000L;
		Log.logMessage("durationNanos: " + durationNanos, 400);

		
		// An end time of -1 means play to the adjusted duration.
		if (request.getEndTime() != -1) {
			endTimeNanos = request.getEndTime();
		} else {
			endTimeNanos = durationNanos;
		}
		Log.logMessage("endTimeNanos: " + endTimeNanos, 400);
		
		// Whole seconds only; 59.9 s of duration gives 59.
		secondsRemaining = (durationNanos / 1000000000L);
		percentViewed = 0;
		
		Log.logMessage("secondsRemaining: " + secondsRemaining, 400);
		Log.logMessage("percentViewed: " + percentViewed, 400);

		selectedResolution = request.getStream().getResolution();
		loopPlayItem = request.getStream().getLoopPlayItem();
		loopDurationNanos = request.getStream().getLoopDurationNanos();
		playlistRotated = loopPlayItem > 0;
		
		Log.logMessage("selectedResolution: " + selectedResolution, 400);
		Log.logMessage("loopPlayItem: " + loopPlayItem, 400);
		Log.logMessage("loopDurationNanos: " + loopDurationNanos, 400);
		Log.logMessage("isPlaylistRotated: " + playlistRotated, 400);
		
		// For a rotated playlist, whole loops are taken out of the start time. Example:
		// loopPlayItem 4 and start order 10 give loopCount 2, and the start moves back two loop
		// durations.
		if (playlistRotated) {
			loopCount = request.getStartOrder() / loopPlayItem;
			startTimeNanos -= loopCount * loopDurationNanos;
			Log.logMessage("start order: " + request.getStartOrder(), 400);
			Log.logMessage("playlistLoopCount: " + loopCount, 400);
			Log.logMessage("adjusted start time: " + startTimeNanos, 400);
		}
	}

	public void startPlayback() {
		if (mode == 0)
			TitlePlayer.playPlaylist(playlistId, startTimeNanos, endTimeNanos, this);
		else
			TitlePlayer.playPlaylistAtTime(playlistId, startTimeNanos, this);
		paused = false;
	}

	public void stop() {
		TitlePlayer.stopWithNotification();
	}
	

	public void pause() {
		Log.logMessage("PlaybackEngineImpl.pauseOn()", 400);
		if (TitlePlayer.getState() != Controller.Started) {
			Log.logMessage("Player is not started, ignoring request", 400);
			return;
		}
		// The poll is cancelled before pausing, and execute stops rescheduling while paused, so
		// resume must schedule it again.
		host.cancel(this);
		paused = true;

		TitlePlayer.pausePlayback();
	}

	public void resume() {
		Log.logMessage("PlaybackEngineImpl.pauseOff()", 400);
		if (TitlePlayer.getState() != Controller.Started) {
			Log.logMessage("Player is not started, ignoring request", 400);
			return;
		}

		TitlePlayer.resumePlayback();
		paused = false;
		host.schedule(100L, this);
	}

	public boolean isPaused() {
		return paused;
	}

	public int getPercentViewed() {
		return percentViewed;
	}

	public long getSecondsRemaining() {
		return secondsRemaining;
	}

	public long getMediaTimeNanos() {
		return mediaTimeNanos;
	}

	public void onMediaPresented() {
	}
	
	public void onPrefetchComplete() {
		host.onPlayerReady();
		
		TitlePlayer.showSubtitle(true);
		
		// A pause requested before prefetch finished is applied again now that the player is
		// ready.
		if (this.isPaused()) {
			TitlePlayer.pausePlayback();
		}
	}

	public void onStopping() {
		// NOTE: do nothing for this behavior
	}

	public void onMediaStart() {
		Log.logMessage("PlaybackEngineImpl.onMediaStart()", 400);
		if (!isPaused() || resumePending) {
			if (resumePending) {
				resumePending = false;
			}
			host.onMediaStarted();
			host.schedule(100L, this);
		}
	}
	
	public void onEndOfMedia() {
		host.onContentEnd(false, getMediaTimeNanos());
	}

	public void onClipEnd() {
		Log.logMessage("PlaybackEngineImpl.onClipEnd()", 400);
		
		Log.logMessage("firing end of content. percent viewed: " + percentViewed, 400);
		Log.logMessage("current media time: " + mediaTimeNanos, 400);
		Log.logMessage("endTimeNanos: " + endTimeNanos, 400);
		Log.logMessage("delta: " + (mediaTimeNanos - endTimeNanos), 400);
		
		host.onContentEnd(false, getMediaTimeNanos());
	}

	public void onDataStarved() {
		Log.logMessage("PlaybackEngineImpl.onDataStarved()", 400);

		if (isPaused()) {
			return;
		}
		// Starvation before the end time is reported as a stall at the current play item; at or
		// after it, as the end of content.
		long currentTime = getMediaTimeNanos();
		if (currentTime < endTimeNanos) {
			host.onDataStarved(playItemIndex);
		} else {
			host.onContentEnd(false, currentTime);
		}
	}

	public synchronized void onPlayItem(int playItem) {
		Log.logMessage("PlaybackEngineImpl.playItemReached(): " + playItem, 400);
		if (isPaused()) {
			return;
		}
		
		// Play item 0 is ignored. Example: loopPlayItem 4, loopCount 2 and item 3 give index 11.
		if (playItem > 0) {
			playItemIndex = playlistRotated ? (loopPlayItem * loopCount) + playItem : playItem;

			host.onPlayItemReached(playItemIndex);
			host.enableDownloadedChunks();
			
			// Reaching the last item of a loop jumps back to item 0 and counts one more loop.
			if (playlistRotated && (playItem % loopPlayItem) == 0) {
				advanceLoop();
			}
			maybeRequestNext();
		}
	}
	
	private void advanceLoop() {
		TitlePlayer.skipToPlayItem(0);
		loopCount++;
	}

	private void maybeRequestNext() {
		int enabledChunks = host.getEnabledChunkCount();
		int bufferStartChunks = StreamConfig.ensureLoaded().getBufferStartNumChunks(); 
		// Enabled chunks at or below the buffer start count ask the host for more.
		if (enabledChunks <= bufferStartChunks) {
			host.onFewChunksLeft();
		}
	}

	public void execute() {
		// Returning without rescheduling ends the poll until resume or onMediaStart schedules it
		// again.
		if (TitlePlayer.getState() != Controller.Started) {
			return;
		}
		
		if (isPaused()) {
			return;
		}
		
		mediaTimeNanos = computeMediaTimeNanos();
		
		long ptsDelta = (durationNanos - mediaTimeNanos);
		
		// This is mediaTime * 100 / duration, capped at 100; durationNanos must be non-zero.
		// Example: 29.5 s of 59 s gives 50.
		percentViewed = Math.min((int) (((durationNanos - ptsDelta) * 100) / durationNanos), 100);
		// Goes negative once media time passes the duration.
		secondsRemaining = ((durationNanos - mediaTimeNanos) / 1000000000L);

		if (mediaTimeNanos >= endTimeNanos && mode == 1) {
			Log.logMessage("PlaybackEngineImpl.onTimeout(): end time reached.", 400);

			stop();
			
			Log.logMessage("firing end of content. percent viewed: " + percentViewed, 400);
			Log.logMessage("current media time: " + mediaTimeNanos, 400);
			Log.logMessage("endTimeNanos: " + endTimeNanos, 400);
			Log.logMessage("delta: " + (mediaTimeNanos - endTimeNanos), 400);
			
			host.onContentEnd(false, mediaTimeNanos);
		}
		else {
			host.schedule(100L, this);
		}
	}
	
	/**
	 * The player's clock restarts at each loop, so the durations of completed loops are added
	 * back.
	 */
	private long computeMediaTimeNanos() {
		return TitlePlayer.getMediaTime() + (loopDurationNanos * loopCount);
	}
}

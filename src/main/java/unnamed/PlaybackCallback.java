package unnamed;

import org.davic.media.MediaTimePositionChangedEvent;

/**
 * Receives the playback events of TitlePlayer; EngineBase supplies empty defaults for them.
 */
public interface PlaybackCallback {

    void pause();

    void stop();

    void resume();
    
    void onPlayItem(int playItem);
    
    void setTrackIndex(int offset);
    
    void onAudioStreamChanged(int stream);
    
    void onSubtitleStreamChanged(int stream, boolean enabled);
    
	void onRateChange();
	
	void onAngleChange(int angle);

	void onPrefetchComplete();
	
	void onStopping();
	
	void onDataStarved();
	
	void onResourceWithdrawn();
	
	void onMediaPresented();

	/**
	 * The duration is in nanoseconds.
	 */
	void onDurationUpdate(long durationNanos);

	void onMediaTimeChanged(MediaTimePositionChangedEvent event);

	void onMediaStart();

	void onEndOfMedia();

	void onClipEnd();

	void onMark(int mark);
}

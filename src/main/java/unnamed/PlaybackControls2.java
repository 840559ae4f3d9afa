package unnamed;

import org.davic.media.MediaTimePositionChangedEvent;

public interface PlaybackControls2 {

    void pause();

    void stop();

    void resume();
    
    void setRate(int playItem);
    
    void setTrackIndex(int offset);
    
    void setAudioTrack(int stream);
    
    void setSubtitleEnabled(int stream, boolean enabled);
    
	void fastForward();
	
	void setSpeed(int angle);

	void rewind();
	
	void skipForward();
	
	void skipBackward();
	
	void nextChapter();
	
	void previousChapter();

	void seekTo(long durationNanos);

	void onMediaTimeChanged(MediaTimePositionChangedEvent event);

	void onMediaStart();

	void onEndOfMedia();

	void onClipEnd();

	void onMark(int mark);
}

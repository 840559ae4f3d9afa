package unnamed;

import org.davic.media.MediaTimePositionChangedEvent;

public interface PlaybackControls2 {

    void pause();

    void stop();

    void resume();
    
    void setRate(int rate);
    
    void setTrackIndex(int offset);
    
    void setAudioTrack(int offset);
    
    void setSubtitleEnabled(int offset, boolean enabled);
    
	void fastForward();
	
	void setSpeed(int rate);

	void rewind();
	
	void skipForward();
	
	void skipBackward();
	
	void nextChapter();
	
	void previousChapter();

	void seekTo(long seconds);

	void onMediaTimeChanged(MediaTimePositionChangedEvent event);

	void onMediaStart();

	void onEndOfMedia();

	void onClipEnd();

	void onMark(int mark);
}

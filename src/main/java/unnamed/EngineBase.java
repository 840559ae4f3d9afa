package unnamed;

import org.davic.media.MediaTimePositionChangedEvent;

/**
 * A playback callback of {@link TitlePlayer} that ignores the events it does
 * not handle. At the end of the media it runs the next step.
 */
public abstract class EngineBase implements PlaybackControls2 {
    /**
     * Starts playback.
     */
    public abstract void execute();

    /**
     * Runs the step that follows the end of the media.
     */
    public void runNext() {
    }

    public void onMediaStart() {
    }

    public void onEndOfMedia() {
        runNext();
    }

    public void onClipEnd() {
    }

    public void onMark(int mark) {
    }

    public void pause() {
    }

    public void stop() {
    }

    public void resume() {
    }

    public void setRate(int playItem) {
    }

    public void setTrackIndex(int offset) {
    }

    public void setAudioTrack(int stream) {
    }

    public void setSubtitleEnabled(int stream, boolean enabled) {
    }

    public void fastForward() {
    }

    public void setSpeed(int angle) {
    }

    public void rewind() {
    }

    public void skipForward() {
    }

    public void skipBackward() {
    }

    public void nextChapter() {
    }

    public void previousChapter() {
    }

    public void seekTo(long duration) {
    }

    public void onMediaTimeChanged(MediaTimePositionChangedEvent event) {
    }
}

package unnamed;

import org.davic.media.MediaTimePositionChangedEvent;

/**
 * A playback callback of {@link TitlePlayer} that ignores the events it does
 * not handle. At the end of the media it runs the next step.
 */
public abstract class EngineBase implements PlaybackCallback {
    /**
     * Starts playback.
     */
    public abstract void execute();

    /**
     * Runs the step that follows the end of the media.
     */
    public void runNext() {
    }

    /**
     * Every other callback is empty, so a subclass overrides only the events it needs.
     */
    public void onMediaStart() {
    }

    /**
     * The only default behaviour: end of media runs runNext, which does nothing unless overridden.
     */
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

    public void onPlayItem(int playItem) {
    }

    public void setTrackIndex(int offset) {
    }

    public void onAudioStreamChanged(int stream) {
    }

    public void onSubtitleStreamChanged(int stream, boolean enabled) {
    }

    public void onRateChange() {
    }

    public void onAngleChange(int angle) {
    }

    public void onPrefetchComplete() {
    }

    public void onStopping() {
    }

    public void onDataStarved() {
    }

    public void onResourceWithdrawn() {
    }

    public void onMediaPresented() {
    }

    public void onDurationUpdate(long duration) {
    }

    public void onMediaTimeChanged(MediaTimePositionChangedEvent event) {
    }
}

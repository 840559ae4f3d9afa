package unnamed;

/**
 A playback state that forwards its operations to the underlying content.
 */
public abstract class AbstractContentState implements PlaybackControls {
    private TaskSource context;
    private SegmentController content;

    public AbstractContentState(TaskSource context, SegmentController content) {
        this.context = context;
        this.content = content;
    }

    /**
     Stop the underlying presentation.
     */
    public void stop() {
        // Only playing content has a presentation to stop; otherwise this is a no-op.
        if (isReady()) {
            getContent().getEngine().stop();
        }
    }


    /**
     Pause the underlying presentation.
     */
    public void pause() {
        if (isReady()) {
            getContent().getEngine().pause();
        }
    }

    /**
     Default end of stream handler is to advance to the next stream.
     */
    public void fireContentEnd() {
        Log.log("firing end of content.", 400);
        // Ends the current content by skipping to the next segment.
        getContent().skipSegment(true);
    }

    /**
     Starts at a specific seek time in the stream.
     @param seekTime position to seek to.
     */
    public void seek(int seekTime) {
        // Download is paused while the content is prepared and the context selects the seek time.
        // If prepare or select throws, the download stays paused.
        getContent().pauseDownload();
        getContent().prepare();
        getContext().select(seekTime);
        getContent().resumeDownload();
    }

    /**
     Starts the presentation.
     */
    public abstract void skipNext();

    /**
     * Ready means the content is currently playing.
     */
    public boolean isReady() {
        return getContent().isPlaying();
    }

    protected TaskSource getContext() {
        return context;
    }

    protected SegmentController getContent() {
        return content;
    }

}

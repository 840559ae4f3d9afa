package unnamed;

/**
 * The gate that begins playback once the content is ready.
 */
public interface StartupStep {
    void start();

    /** The content is ready for playback. */
    void complete();

    /**
     * Gives the step the controller that complete() acts on.
     */
    void setController(SegmentController controller);
}

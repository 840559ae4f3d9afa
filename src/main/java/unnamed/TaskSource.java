package unnamed;

/**
 * The queue of download requests that the download thread works through.
 */
public interface TaskSource {
    void setListener(QueueListener listener);

    /** @return true once every queued request was taken */
    boolean isExhausted();

    /** @return the next request, or null */
    StreamingSegment takeNext();

    void select(int index);

    int findIndex(StreamingSegment request);

    /** @return true if a request follows the one at the index */
    boolean hasRequestAfter(int index);

    /** @return the trick-play control for the queue */
    PlaybackControls getTrickPlayControl(SegmentController controller);
}

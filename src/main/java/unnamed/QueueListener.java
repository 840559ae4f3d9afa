package unnamed;

/**
 * Hears that a download request was queued.
 */
public interface QueueListener {
    /**
     * Called after a download request has been added to the queue.
     */
    void onNewContent();
}

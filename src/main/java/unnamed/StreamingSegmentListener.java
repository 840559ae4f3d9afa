package unnamed;

/**
 * Tells the controller, on the application thread, that a content segment
 * starts downloading.
 */
class StreamingSegmentListener implements Task {
    private final AbstractDownloadTask owner;
    private final RequestQueue listener;
    private final StreamingSegment segment;

    StreamingSegmentListener(AbstractDownloadTask owner, RequestQueue listener, StreamingSegment segment) {
        this.owner = owner;
        this.listener = listener;
        this.segment = segment;
    }

    /**
     * Runs on the application thread and only hands the segment to the queue's
     * notifySegmentStarted.
     */
    public void execute() {
        listener.notifySegmentStarted(segment);
    }

    public String toString() {
        return "onStreamingSegmentSettings: " + segment;
    }
}

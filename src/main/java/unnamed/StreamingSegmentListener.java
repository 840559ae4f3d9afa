package unnamed;

/**
 * Tells the controller, on the application thread, that a content segment
 * starts downloading.
 */
class StreamingSegmentListener implements Task {
    private final AbstractDownloadTask owner;
    private final RequestQueue listener;
    private final DownloadRequest2 segment;

    StreamingSegmentListener(AbstractDownloadTask owner, RequestQueue listener, DownloadRequest2 segment) {
        this.owner = owner;
        this.listener = listener;
        this.segment = segment;
    }

    public void execute() {
        listener.notifySettings(segment);
    }

    public String toString() {
        return "onStreamingSegmentSettings: " + segment;
    }
}

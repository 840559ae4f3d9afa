package unnamed;

/**
 * Reports a failed chunk write, with its index and cause, to the request queue when the task runs.
 */
class WriteChunkErrorTask implements Task {

    private RequestQueue listener;
    private int chunkIndex;
    private Throwable cause;
    private final AbstractDownloadTask owner;
    
    public WriteChunkErrorTask(AbstractDownloadTask owner, RequestQueue listener, int chunkIndex, Throwable e) {
    	this.owner = owner;
        this.listener = listener;
        this.chunkIndex = chunkIndex;
        this.cause = e;
    }

    public void execute() {
        this.listener.reportError(chunkIndex, cause);
    }

    public String toString() {
        // Identifies the task by chunk index when printed.
        return "onErrorWritingChunk: " + chunkIndex;
    }
}

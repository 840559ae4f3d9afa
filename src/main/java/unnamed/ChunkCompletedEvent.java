package unnamed;

/**
 * Reports a finished chunk and its stats to the request queue when the task runs, not when it is
 * created.
 */
class ChunkCompletedEvent implements Task {

    private RequestQueue queue;
    private Chunk chunk;
    private ChunkStats stats;
    private final AbstractDownloadTask owner;
    
    public ChunkCompletedEvent(AbstractDownloadTask owner, RequestQueue queue, Chunk chunk, ChunkStats stats) {
    	this.owner = owner;
        this.queue = queue;
        this.chunk = chunk;
        this.stats = stats;
    }

    public void execute() {
        this.queue.notifyChunkCompleted(chunk, stats);
    }

    public String toString() {
        // Identifies the task by chunk index when printed.
        return "onChunkDownloadComplete: " + chunk.getIndex();
    }
}

package unnamed;

class WriteChunkErrorTask implements Task {

    private RequestQueue writer;
    private int chunkIndex;
    private Throwable cause;
    private final AbstractDownloadTask owner;
    
    public WriteChunkErrorTask(AbstractDownloadTask owner, RequestQueue writer, int chunkIndex, Throwable e) {
    	this.owner = owner;
        this.writer = writer;
        this.chunkIndex = chunkIndex;
        this.cause = e;
    }

    public void execute() {
        this.writer.reportError(chunkIndex, cause);
    }

    public String toString() {
        return "onErrorWritingChunk: " + chunkIndex;
    }
}

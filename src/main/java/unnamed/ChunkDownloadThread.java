package unnamed;

class ChunkDownloadThread extends Thread {

	private final ChunkDownloader downloader;

	ChunkDownloadThread(ChunkDownloader downloader, String name) {
		super(name);
		this.downloader = downloader;
	}

	public void run() {
		Log.log("*** Chunk Download Thread Started", 400);
		// The finally block logs the end even when the download loop throws.
		try {
			ChunkDownloader.runLoop(downloader);
		} finally {
			Log.log("*** Chunk Download Thread Ended", 400);
		}
	}
}

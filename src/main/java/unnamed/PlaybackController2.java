package unnamed;

public interface PlaybackController2 extends PlaybackControls, MediaInfo {
	boolean selectResolution(String partial, int index);
	void reportError(Throwable t);
	void initialize(ContentDescriptor descriptor, TaskSource source);
	void setAutoAdvance(boolean skip);
	boolean selectStream(StreamInfo info);

	ResponseCollection getHistoryFor(ContentInfo adSlot);
	void post(Task task);

	void release();
	void setMuted(boolean skipped);
	void reset();
	void prepare();
	void start2();
	void stop3();

	void skipToNext();

	/**
	 * @return the currentSegment
	 */
	DownloadRequest2 getCurrentSegment();
	/**
	 * @return the buffering
	 */
	boolean isBuffering();

	BlockingChunkList getSegmentQueue();
	
	public boolean isReady();
	public boolean isStarted();
	public boolean canSeek();
	
	/**
	 * @return the playing
	 */
	public boolean isPlaying();
	
	DownloadControl getEngine();
	
	public boolean hasContent();
	
	/**
	 * @return the requestQueue
	 */
	RequestQueue getRequestQueue();

	/**
	 * Nothing more will be downloaded.
	 */
	void downloadFinished();

	/**
	 * @return true if the segment playing was skipped since the last call
	 */
	boolean wasPlayingSegmentSkipped();
}

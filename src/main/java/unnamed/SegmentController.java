package unnamed;

/**
 * Controls the playback of a run of segments and supplies the MediaInfo values used for stats.
 */
public interface SegmentController extends PlaybackControls, MediaInfo {
	boolean selectResolution(String partial, int index);
	void reportError(Throwable t);
	void initialize(ContentDescriptor descriptor, TaskSource source);
	void skipSegment(boolean skip);
	boolean selectStream(StreamInfo info);

	/**
	 * Returns the response history kept for the given ad slot.
	 */
	ResponseCollection getHistoryFor(ContentInfo adSlot);
	void post(Task task);

	void release();
	void setSkipped(boolean skipped);
	void beginPlayback();
	void prepare();
	void pauseDownload();
	void resumeDownload();

	void skipToNext();

	/**
	 * @return the currentSegment
	 */
	StreamingSegment getCurrentSegment();
	/**
	 * @return the buffering
	 */
	boolean isBuffering();

	BlockingChunkList getChunkList();
	
	public boolean hasQueuedSegments();
	public boolean isStarted();
	public boolean isBufferingBeforePlayback();
	
	/**
	 * @return the playing
	 */
	public boolean isPlaying();
	
	/**
	 * The engine that pauses and resumes the media.
	 */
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

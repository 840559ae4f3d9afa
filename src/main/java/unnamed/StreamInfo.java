package unnamed;

/**
 * Extends raw Comparable, so each implementation defines its own ordering through
 * compareTo(Object).
 */
public interface StreamInfo extends Comparable {
	public Chunk getFirstChunk();
	public Chunk getChunkAt(int index);
	
	public ChunkTable getStream();
	public ChunkTable getStreamAt(int index);
	public ChunkTable getStreamAtTime(long time);
	/**
	 * Chunk indexes can run past the end; these check them against the last chunk or clamp them to
	 * it.
	 */
	public boolean isPastLastChunk(int chunkIndex);
	public int clampToLastChunk(int chunkIndex);
	public int getGuideOffset();
	public int getLoopPlayItem();
	
	/**
	 * @return the stream offset
	 */
	public int getStreamOffset();
	/**
	 * @return the playlist id
	 */
	public int getPlaylistId();
	/**
	 * @return the height of the resolution
	 */
	public int getResolutionHeight();
	/**
	 * @return the maximum number of chunks
	 */
	public int getMaxChunks();
	/**
	 * @return the durationNanos
	 */
	public long getDurationNanos();
	/**
	 * @return the loop duration in nanoseconds
	 */
	public long getLoopDurationNanos();
	/**
	 * @return the base path
	 */
	public String getBasePath();
	/**
	 * @return the resolution
	 */
	public VideoResolution getResolution();
	public String getAudioLanguage();
	public String getSubtitleLanguage();
}

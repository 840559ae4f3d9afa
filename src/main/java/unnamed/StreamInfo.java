package unnamed;

public interface StreamInfo extends Comparable {
	public Chunk getFormat();
	public Chunk getFormatAt(int index);
	
	public ChunkTable getStream();
	public ChunkTable getStreamAt(int index);
	public ChunkTable getStreamAtTime(long time);
	public boolean isEnabled(int chunkIndex);
	public int getCodecIndex(int chunkIndex);
	public int getFormatCount();
	public int getTrackCount();
	
	/**
	 * @return the width
	 */
	public int getWidth();
	/**
	 * @return the height
	 */
	public int getHeight();
	/**
	 * @return the bitrate
	 */
	public int getBitrateKbps();
	/**
	 * @return the depth
	 */
	public int getDepth();
	/**
	 * @return the durationNanos
	 */
	public long getDurationNanos();
	/**
	 * @return the offsetNanos
	 */
	public long getOffsetNanos();
	/**
	 * @return the url
	 */
	public String getUrl();
	/**
	 * @return the resolution
	 */
	public VideoResolution getResolution();
	public String getLabel();
	public String getName2();
}

package unnamed;

import java.io.File;

/**
 * A <code>Chunk</code> is a chunk of a video identified by its index.
 */
public interface Chunk {
	/**
	 * Gets the index of this <code>Chunk</code>.
	 * 
	 * @return the index of this <code>Chunk</code>
	 */
	public int getIndex();

	/**
	 * Gets the size of the padding map of this <code>Chunk</code>.
	 * 
	 * @return the size of the padding map of this <code>Chunk</code>
	 */
	public long getPaddingMapSize();

	/**
	 * Gets the size of this <code>Chunk</code>.
	 * 
	 * @return the size of this <code>Chunk</code>
	 */
	public long getSize();

	/**
	 * Gets the full file size of this <code>Chunk</code>.
	 * 
	 * @return the full file size of this <code>Chunk</code>
	 */
	public long getFullSize();

	/**
	 * Gets the start time of this <code>Chunk</code>.
	 * 
	 * @return the start time of this <code>Chunk</code>
	 */
	public long getStartTime();

	/**
	 * Gets the unique identifier for this chunk.
	 * 
	 * @return the chunk ID
	 */
	public String getId();

	/**
	 * Gets the path of this <code>Chunk</code>.
	 * 
	 * @return the path of this <code>Chunk</code>
	 */
	public String getPath();

	/**
	 * Returns the URL of the padding map of this <code>Chunk</code>.
	 * 
	 * @return the URL of the padding map of this <code>Chunk</code>
	 */
	String getPaddingMapUrl();

	/**
	 * Gets the URL for this <code>Chunk</code>.
	 * 
	 * @return the media URL of this <code>Chunk</code>
	 */
	public String getUrl();

	/**
	 * Gets the <code>java.io.File</code> associated with this
	 * <code>Chunk</code>.
	 * 
	 * @return the <code>java.io.File</code> associated with this
	 *         <code>Chunk</code>
	 */
	public File getFile();

	/**
	 * Sets the <code>java.io.File</code> associated with this
	 * <code>Chunk</code>.
	 * 
	 * @param file
	 *            the <code>java.io.File</code> object for this
	 *            <code>Chunk</code>
	 */
	public void setFile(File file);

	/**
	 * Returns whether or not this chunk is fully downloaded.
	 * 
	 * @return <code>true</code> if this chunk is downloaded, false otherwise
	 */
	public boolean isDownloaded();

}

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
	 * Gets the start offset of this <code>Chunk</code>.
	 * 
	 * @return the start offset of this <code>Chunk</code>
	 */
	public long getOffset();

	/**
	 * Gets the size of this <code>Chunk</code>.
	 * 
	 * @return the size of this <code>Chunk</code>
	 */
	public long getSize();

	/**
	 * Gets the duration of this <code>Chunk</code>.
	 * 
	 * @return the duration of this <code>Chunk</code>
	 */
	public long getDuration();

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
	 * Returns the host of this <code>Chunk</code>.
	 * 
	 * @return the host of this <code>Chunk</code>
	 */
	String getHost();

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

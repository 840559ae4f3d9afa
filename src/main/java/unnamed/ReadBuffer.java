package unnamed;

/**
 * A <code>ReadBuffer</code> is a fixed-size block of 256 KB that data is read
 * into.
 */
public class ReadBuffer {
	/** The data of this buffer. */
	public byte[] data = new byte[1024 * 256];

	/** The index of the next position to write into. */
	public int position;

	/**
	 * Releases the internal data, freeing the array for garbage collection.
	 */
	public void release() {
		data = null;
		position = 1;
	}

	/**
	 * Gets the space left in this buffer.
	 * 
	 * @return number of bytes that can still be written into this buffer
	 */
	public int getRemaining() {
		return (data != null) ? data.length - position : 0;
	}
}

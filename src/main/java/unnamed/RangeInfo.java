package unnamed;

/**
 * <code>RangeInfo</code> holds the start offset, index and length of a range.
 */
public class RangeInfo {
	private long start;
	private int index;
	private long length;

	/**
	 * Gets the start offset of this range.
	 * 
	 * @return the start offset
	 */
	public long getStart() {
		return start;
	}

	/**
	 * Sets the start offset of this range.
	 * 
	 * @param start
	 *            the new start offset
	 */
	public void setStart(long start) {
		this.start = start;
	}

	/**
	 * Gets the index of this range.
	 * 
	 * @return the index of the range
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * Sets the index of this range.
	 * 
	 * @param index
	 *            the new index
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Gets the length of this range.
	 * 
	 * @return the length of the range
	 */
	public long getLength() {
		return length;
	}

	/**
	 * Sets the range length.
	 * 
	 * @param length
	 *            the new range length
	 */
	public void setLength(long length) {
		this.length = length;
	}
}

package unnamed;

import java.util.ArrayList;

/**
 * A <code>ChunkTable</code> is an ordered list of <code>Chunk</code>s that
 * also provides common methods for accessing chunks (e.g. first chunk, last
 * chunk, fetch by time).
 */
public class ChunkTable implements SegmentList {
	private ArrayList chunks;

	/**
	 * Creates a new <code>ChunkTable</code>.
	 */
	public ChunkTable() {
		chunks = new ArrayList();
	}

	/**
	 * Adds the specified chunk to this <code>ChunkTable</code>
	 * 
	 * @param chunk
	 *            the chunk to be added
	 */
	public void addChunk(Chunk chunk) {
		chunks.add(chunk);
	}

	/**
	 * Returns the chunk at the specified position.
	 * 
	 * @param i
	 *            the position of the requested chunk
	 * 
	 * @return the chunk at the specified position
	 */
	public Chunk segmentAt(int i) {
		return (Chunk) chunks.get(i);
	}

	/**
	 * Returns number of chunks in this <code>ChunkTable</code>.
	 * 
	 * @return number of chunks in this <code>ChunkTable</code>
	 */
	public int size() {
		return chunks.size();
	}

	/**
	 * Returns null when the table is empty.
	 */
	public Chunk getFirstChunk() {
		if (chunks.isEmpty()) {
			return null;
		}

		return segmentAt(0);
	}

	/**
	 * Returns null when the table is empty.
	 */
	public Chunk getLastChunk() {
		if (chunks.isEmpty()) {
			return null;
		}

		return segmentAt(size() - 1);
	}

	/**
	 * Gets the position of the <code>Chunk</code> with the given index in this
	 * <code>ChunkTable</code>.
	 * 
	 * @param chunkIndex
	 *            the index of the <code>Chunk</code> being requested
	 * @return the position of the requested <code>Chunk</code>, or -1 if it
	 *         is not found
	 */
	public int indexOfChunkNumber(int chunkIndex) {
		// Linear scan; if several chunks share an index, the first one wins.
		int total = size();
		for (int c = 0; c < total; c++) {
			if (segmentAt(c).getIndex() == chunkIndex) {
				return c;
			}
		}

		return -1;
	}

	/**
	 * Gets the <code>Chunk</code> with the given index in this
	 * <code>ChunkTable</code>.
	 * 
	 * @param chunkIndex
	 *            the index of the <code>Chunk</code> being requested
	 * @return the requested <code>Chunk</code>, or null if it is not found
	 */
	public Chunk getChunkByNumber(int chunkIndex) {
		int position = indexOfChunkNumber(chunkIndex);
		if (position != -1) {
			return segmentAt(position);
		}

		return null;
	}

	/**
	 * Returns the chunk that the given time would be within.
	 * 
	 * @param time
	 *            the time to be checked within the stream
	 * 
	 * @return the <code>Chunk</code> within which the <code>time</code>
	 *         falls
	 */
	public Chunk getChunkAtTime(long time) {
		// Assumes chunks are ordered by start time and that at least one exists; an empty table
		// throws from segmentAt(0). Returns the last chunk starting at or before time. A time
		// before the first start gives the first chunk, and a time past the last start gives the
		// last chunk.
		long chunkStartTime;

		int count = size();
		int i = 0;
		Chunk active;

		active = segmentAt(0);
		chunkStartTime = active.getStartTime();
		while (chunkStartTime <= time && i < count - 1) {
			i++;
			active = segmentAt(i);
			chunkStartTime = active.getStartTime();
		}
		// Steps back from the first chunk starting after time. E.g. starts 0, 10, 20 and time 15:
		// the loop stops at i = 2, and this moves back to i = 1.
		if (i > 0 && chunkStartTime > time) {
			i--;
		}

		active = segmentAt(i);
		return active;
	}
}

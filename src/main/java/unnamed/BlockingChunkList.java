package unnamed;

import java.util.ArrayList;

/**
 * A <code>BlockingChunkList</code> is a <code>SegmentList</code> that keeps
 * track of the downloaded chunks. It also manages chunk flow control and
 * provides synchronized access to the chunks between a download thread and a
 * read thread.
 */
public class BlockingChunkList implements SegmentList {
	private ArrayList chunks;
	/**
	 * Integer.MIN_VALUE means no limit has been set yet; initMaxChunks only takes a new value
	 * while this holds.
	 */
	private int maxChunks = Integer.MIN_VALUE;

	/**
	 * Creates a new <code>BlockingChunkList</code>.
	 */
	public BlockingChunkList() {
		chunks = new ArrayList();
	}

	/**
	 * Resets the chunk limit of this <code>BlockingChunkList</code>.
	 */
	public synchronized void reset() {
		maxChunks = Integer.MIN_VALUE;
	}

	/**
	 * Sets the chunk limit once per reset; later calls are ignored. The value is stored before the
	 * check, so a limit below 5 still stays in place after throwing. The exception reports the
	 * space five chunks would need against the free space, e.g. 5 * 2,000,000 = 10,000,000 bytes.
	 */
	public synchronized void initMaxChunks(int maxChunks, long chunkSize)
			throws ByteRangeException {
		// Only the first call after a reset sets the limit
		if (this.maxChunks == Integer.MIN_VALUE) {
			Logger.log("DownloadChunkList.setMaxChunksAllowed: " + maxChunks, 400);

			this.maxChunks = maxChunks;

			if (this.maxChunks < 5) {
				throw new ByteRangeException(
						"Player does not have enough free storage availble to support streaming.",
						chunkSize * 5, AacsAttributes.getFreeSpace());
			}
		}
	}

	/**
	 * Adds the given chunk to this list.
	 * 
	 * @param chunk
	 *            the <code>Chunk</code> to be added
	 */
	public synchronized void addChunk(Chunk chunk) {
		chunks.add(chunk);
		logChunks();
	}

	/**
	 * Returns the segment at the given index.
	 * 
	 * @param i
	 *            the index of the chunk being requested
	 * 
	 * @return the <code>Chunk</code> at index <code>i</code>
	 */
	public synchronized Chunk segmentAt(int i) {
		return (Chunk) chunks.get(i);
	}

	/**
	 * Clears the contents of this <code>BlockingChunkList</code>.
	 */
	public synchronized void clear() {
		chunks.clear();
		notifyAll();
	}

	/**
	 * Removes the specified chunk from this list.
	 * 
	 * @param chunk
	 *            the chunk to be removed
	 * 
	 * @return true if the chunk was in the list and has been removed, false
	 *         otherwise
	 */
	public synchronized boolean removeChunk(Chunk chunk) {
		boolean removed = chunks.remove(chunk);
		if (removed) {
			notifyAll();
		}
		return removed;
	}

	/**
	 * Returns the size of this <code>BlockingChunkList</code>.
	 * 
	 * @return the number of <code>Chunk</code>s in this
	 *         <code>BlockingChunkList</code>
	 */
	public synchronized int size() {
		return chunks.size();
	}

	/**
	 * Wait for different thread to remove chunk.
	 * 
	 * @return boolean <code>true</code> if it is ok to add to chunks
	 * @throws InterruptedException
	 */
	public synchronized boolean waitForSpace() throws InterruptedException {
		// Only removeChunk and clear notify, so this wakes only when one of them runs. Until a
		// limit is set, every size meets this test.
		while (chunks.size() >= maxChunks) {
			wait();
		}

		return chunks.size() < maxChunks;
	}

	private void logChunks() {
		if (!LogSettings.isDebugEnabled()) {
			return;
		}

		Logger.log("Number of downloaded chunks: " + chunks.size(), 400);

		StringBuffer debugStatement = new StringBuffer();
		// size() and segmentAt() re-enter the monitor already held by addChunk, which Java allows.
		int total = size();
		for (int c = 0; c < total; c++) {
			debugStatement.append(segmentAt(c).getIndex()).append(" ");
		}

		Logger.log(debugStatement.toString(), 400);
	}
}

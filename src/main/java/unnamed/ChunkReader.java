package unnamed;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * A <code>ChunkReader</code> reads a chunk from its URL into the next
 * acquired write buffer. This continues until the chunk's size has been read
 * or the reader has been interrupted. When finished, this
 * <code>ChunkReader</code> releases a buffer with its position set to -1,
 * to indicate that the stream has ended.
 */
public class ChunkReader {
	/** Shared buffer containing read blocks. */
	private TripleBuffer sharedBuffer;
	/** Segment being read from. */
	private Chunk chunk;
	
	/** Total number of bytes read. */
	private long bytesRead;
	/** Total time spent reading. */
	private long readTimeMs;
	
	/**
	 * Creates a new <code>ChunkReader</code>.
	 * 
	 * @param sharedBuffer  shared buffer to read into
	 * @param chunk  segment to be read from
	 */
	public ChunkReader(TripleBuffer  sharedBuffer, Chunk chunk) {
		this.sharedBuffer = sharedBuffer;
		this.chunk = chunk;
	}
	
	/**
	 * Copies exactly getSize() bytes into write buffers, taking a fresh buffer whenever the
	 * current one is full. It then releases one extra buffer with position -1 as the end marker. A
	 * stream that ends early raises IOException, and no end marker is released.
	 */
	public void read() throws IOException, InterruptedException {
		Logger.log("ChunkReaderForNoPadding: Reading chunk " + chunk.getIndex() + " from url: " + chunk.getUrl(), 400);
		
		URL url = new URL(chunk.getUrl());
		url.openConnection();

		InputStream in = new BufferedInputStream(url.openStream(), 512 * 1024);
		long length = chunk.getSize();
		try { 
			long bytesToRead = 0;
			int totalRead = 0;
			ReadBuffer buffer = sharedBuffer.acquireWrite();
			// Interrupt status is polled, not thrown, so an interrupted read stops quietly and
			// still sends the end marker.
			while (totalRead < length && !isInterrupted()) {
				bytesToRead = length - totalRead;
				int spaceInBuffer = buffer.getRemaining();
				if (spaceInBuffer == 0) {
					sharedBuffer.releaseWrite();
					buffer = sharedBuffer.acquireWrite();
					spaceInBuffer = buffer.getRemaining();
				}
				
				// Caps one read at the room left in the buffer, which also keeps the int cast in
				// range.
				if (bytesToRead > spaceInBuffer) {
					bytesToRead = spaceInBuffer;
				}

				int count = 0;
				long startTime = System.currentTimeMillis();
				try {
					count = in.read(buffer.data, buffer.position, (int)bytesToRead);
					if (count == -1) {
						throw new IOException("Stream ended after " + totalRead + " of " + length + " bytes");
					}
					// Only time spent in successful read calls is counted.
					readTimeMs += System.currentTimeMillis() - startTime;
					this.bytesRead += count;
					buffer.position += count; 
					
					totalRead += count;
				} catch (IOException ioe) {
					Logger.log("ChunkReaderForNoPadding: Exception reading input stream. readBlock length = " + buffer.data.length + ", used bytes = " + buffer.position + ", bytes to read = " + bytesToRead, 300);
					throw ioe;
				}
			}

			// The last data buffer is released first, so the end marker always comes in a buffer
			// of its own.
			sharedBuffer.releaseWrite();
			buffer = sharedBuffer.acquireWrite();
			buffer.position = -1;
			sharedBuffer.releaseWrite();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException ioe) {
				Logger.log("Exception closing input stream", 400);
				Logger.logException(ioe, false);
			}
		}
	}
	
	public long getReadTimeMillis() {
		return readTimeMs;
	}

	public long getBytesRead() {
		return bytesRead;
	}

	private boolean isInterrupted() {
		return Thread.currentThread().isInterrupted();
	}
}

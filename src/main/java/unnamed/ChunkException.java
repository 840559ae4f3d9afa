package unnamed;

/**
 * A <code>ChunkException</code> is a wrapper for any kind of error that
 * occurs during the download or processing of a single chunk.
 */
public class ChunkException extends ChainedException {
	
	public ChunkException() {
		super();
	}
	
	public ChunkException(String message, Throwable cause) {
		super(message, cause);
	}

}

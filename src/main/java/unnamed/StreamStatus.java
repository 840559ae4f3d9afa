package unnamed;

/**
 * Server answer to an abort check: whether to stop, and how many seconds to buffer.
 */
public interface StreamStatus {
	
	boolean shouldAbort();
	
	int getBufferSeconds();

}

/*
 * Callback pair reporting bytes read or a failure, each keyed by an integer request id.
 */
package unnamed;

public interface StatusListener {
	void onProgress(int requestId, long bytesRead);
	void onError(int requestId, Throwable exception);
}

/*
 * Exception subclass whose constructors pass either nothing, or a message and a cause, straight up
 * to ChainedException.
 */
package unnamed;

public class ContentException extends ChainedException {
	public ContentException() {
		super();
	}

	/**
	 * @param message
	 * @param cause
	 */
	public ContentException(String message, Throwable cause) {
		super(message, cause);
	}
}

package unnamed;

/**
 * An unchecked exception that may carry its cause.
 */
public class ChainedException extends RuntimeException {
    public ChainedException() {
        super();
    }

    public ChainedException(String message) {
        super(message);
    }

    public ChainedException(String message, Throwable cause) {
        super(message, cause);
    }
}

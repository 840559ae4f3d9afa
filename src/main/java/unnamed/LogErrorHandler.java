package unnamed;

/**
 * Everything is logged at level 1; the level and detail arguments do not change the output.
 */
public class LogErrorHandler implements ErrorHandler {

	public void logMessage(String message, int level) {
		Logger.log(1, message);
	}

	public void logException(Exception exception, boolean detail) {
		Logger.log(1, exception.getClass() + ": " + exception.getMessage(), exception);
	}

	public void logThrowable(Throwable throwable) {
		Logger.log(1, throwable.getClass() + ": " + throwable.getMessage(), throwable);
	}
}

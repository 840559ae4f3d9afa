package unnamed;

/**
 * Prints every message whatever its level; stack traces go to standard error.
 */
public class ConsoleErrorHandler implements ErrorHandler {

	public ConsoleErrorHandler() {
	}

	public void logMessage(String msg, int level) {
		System.out.println(msg);
	}

	public void logException(Exception e, boolean debug) {
		if (debug) {
			e.printStackTrace();
		}
		else {
			System.out.println(e.getClass() + " " + e.getMessage());
		}
	}

	public void logThrowable(Throwable e) {
		// Logged at 200, the error level.
		logError(e, 200);
	}

	public void logError(Throwable e, int level) {
		logMessage(e.getClass() + e.getMessage(), level);
		e.printStackTrace();
	}
}

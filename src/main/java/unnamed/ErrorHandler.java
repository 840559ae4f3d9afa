/*
 * Logging contract for leveled messages, exceptions and throwables.
 */
package unnamed;

public interface ErrorHandler {

    void logMessage(String message, int level);

    void logException(Exception e, boolean detail);

    void logThrowable(Throwable t);
}

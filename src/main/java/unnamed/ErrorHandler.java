package unnamed;

public interface ErrorHandler {

    void logMessage(String message, int level);

    void logException(Exception e, boolean fromComponent);

    void logThrowable(Throwable t);
}

package unnamed;

/**
 * A unit of work that runs on the application thread, posted through
 * {@link AppHost#postMessage(Task)}. It must not block the message loop.
 */
public interface Task {
    /**
     * Runs the task on the application thread.
     */
    void execute();
}

package unnamed;

/**
 * The host of the application thread. Tasks posted to it run later on that
 * thread, one after another, in the order they were posted.
 */
public interface AppHost {
    /**
     * Posts a task to be run on the application thread. Safe to call from
     * any thread.
     *
     * @param task the task to run
     */
    void postMessage(Task task);
}

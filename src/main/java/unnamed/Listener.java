package unnamed;

/**
 * A task that the download thread runs.
 */
public interface Listener {
    /**
     * Runs the task on the download thread.
     *
     * @return the result
     */
    Object execute() throws Exception;

    /**
     * Stops the task.
     */
    void cancel();

    /**
     * Called on the application thread when the task ended.
     *
     * @param state 1 done, 2 interrupted, 3 failed
     * @param result the result
     * @param error the error, when it failed
     */
    void onTaskEnded(int state, Object result, Throwable error);
}

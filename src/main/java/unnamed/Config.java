package unnamed;

/**
 * Receives the connection timeout of a request to the ad service.
 */
public interface Config {
    /**
     * Called on the timer thread when a request got no answer in time.
     */
    void notifyTimeout();
}

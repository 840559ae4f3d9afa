package unnamed;

/**
 * Hears that a download request was queued.
 */
public interface Listener2 {
    void onNewContent();
}

package unnamed;

/**
 * The queue of download requests that the download thread works through.
 */
public interface TaskSource {
    void setListener(Listener2 listener);

    /** @return true once every queued request was taken */
    boolean isActive();

    /** @return the next request, or null */
    DownloadRequest2 getCurrent();

    void select(int index);

    int findIndex(DownloadRequest2 request);

    /** @return true if a request follows the one at the index */
    boolean isSelected(int index);

    /** @return the trick-play control for the queue */
    PlaybackControls resolve(PlaybackController2 controller);
}

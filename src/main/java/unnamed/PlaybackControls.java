package unnamed;

/**
 * A trick-play control.
 */
public interface PlaybackControls {
    /** Skips to the next content. */
    void skipNext();

    void stop();

    void pause();
}

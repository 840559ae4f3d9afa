/*
 * A type-safe enumeration of the streaming controller's states. There are six shared instances,
 * and the private constructor prevents any others, so states compare by identity.
 */
package unnamed;

/**
 * The states of the streaming controller.
 */
public class PlaybackState {
    public static final PlaybackState IDLE = new PlaybackState("idle");
    public static final PlaybackState BUFFERING_BEFORE_PLAYBACK = new PlaybackState("bufferingBeforePlayback");
    public static final PlaybackState PLAYING = new PlaybackState("playing");
    public static final PlaybackState BUFFERING = new PlaybackState("buffering");
    public static final PlaybackState WAITING = new PlaybackState("waitingForContent");
    public static final PlaybackState ENDED = new PlaybackState("ended");

    private final String name;

    private PlaybackState(String name) {
        this.name = name;
    }

    /**
     * Returns the camel-case label, which can differ from the constant's name: WAITING prints
     * waitingForContent.
     */
    public String toString() {
        return name;
    }
}

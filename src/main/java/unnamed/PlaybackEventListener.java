package unnamed;

/**
 * Single callback carrying the media info, a forced flag, and an error code with its description.
 */
public interface PlaybackEventListener {
	void onEvent(MediaInfo info, boolean forced, int errorCode, String description);
}

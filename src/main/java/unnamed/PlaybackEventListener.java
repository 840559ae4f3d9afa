package unnamed;

public interface PlaybackEventListener {
	void onEvent(MediaInfo selection, boolean playing, int position, String message);
}

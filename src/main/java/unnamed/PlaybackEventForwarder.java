package unnamed;

import org.bluray.media.PlaybackListener;
import org.bluray.media.PlaybackMarkEvent;
import org.bluray.media.PlaybackPlayItemEvent;

/**
 * Posts each mark and play item event to the host as a task instead of handling it inside the
 * callback.
 */
class PlaybackEventForwarder implements PlaybackListener {

	private final AppHost target;
	
	public PlaybackEventForwarder(AppHost target) {
		this.target = target;
	}

	public void markReached(PlaybackMarkEvent event) {
		target.postMessage(new MarkEventTask(event));
	}

	public void playItemReached(PlaybackPlayItemEvent event) {
		target.postMessage(new PlayItemEventTask(event));
	}
}

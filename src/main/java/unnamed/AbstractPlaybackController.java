package unnamed;

import java.awt.event.KeyEvent;

import javax.media.Player;
import javax.tv.xlet.XletContext;

/**
 * Lifecycle and player callbacks do nothing by default, so subclasses override only what they
 * need; key events must be handled.
 */
public abstract class AbstractPlaybackController implements StreamListener {

	public AbstractPlaybackController(XletContext context, KeyHandler keyHandler, String language) {
	}
	
	public void onStart() {
	}

	public void onStop() {
	}

	public void onPlayerCreated(Player player) {
	}

	public void onPlayerClosing(Player player) {
	}

	public abstract void keyTyped(KeyEvent keyEvent);

	public abstract void keyReleased(KeyEvent keyEvent);

	public abstract void keyPressed(KeyEvent keyEvent);
}

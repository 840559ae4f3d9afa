/*
 * Turns each AWT key callback into an InputEventWrapper tagged with its key event kind and posts
 * it to AppHost, so the event is handed off as a message instead of being handled inside the
 * listener.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class KeyEventForwarder implements KeyListener {
	private final AppHost dispatcher;

	public KeyEventForwarder(AppHost dispatcher) {
		this.dispatcher = dispatcher;
	}

	public void keyTyped(KeyEvent e) {
		dispatcher.postMessage(new InputEventWrapper(e, KeyEvent.KEY_TYPED));
	}

	public void keyPressed(KeyEvent e) {
		dispatcher.postMessage(new InputEventWrapper(e, KeyEvent.KEY_PRESSED));
	}

	public void keyReleased(KeyEvent e) {
		dispatcher.postMessage(new InputEventWrapper(e, KeyEvent.KEY_RELEASED));
	}
}

package unnamed;

import com.lormevio.preroll.PreRollXlet;

import java.awt.event.KeyEvent;

public class PreRollController implements KeyHandler {
	private PreRollXlet xlet;
	private CaptionPlayer player;

	public PreRollController(PreRollXlet xlet) {
		this.xlet = xlet;
		// The caption player is created with the "eng" language code; key events below are passed
		// straight to the xlet.
		player = new CaptionPlayer(xlet.getXletContext(), this, xlet, "eng");
	}
	
	public void start() {
		player.onStart();
	}
	
	public void stop() {
		player.onStop();
	}
	
	/**
	 * Exposes the caption player only through its PlayerListener side.
	 */
	public PlayerListener getPlayer() {
		return player;
	}

	public void keyPressed(KeyEvent ev) {
		xlet.keyPressed(ev);
	}

	public void keyReleased(KeyEvent ev) {
		xlet.keyReleased(ev);
	}

	public void keyTyped(KeyEvent ev) {
		xlet.keyTyped(ev);
	}
}

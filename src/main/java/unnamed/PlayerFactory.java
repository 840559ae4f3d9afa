package unnamed;

import java.io.IOException;

import javax.media.Manager;
import javax.media.MediaLocator;
import javax.media.NoPlayerException;
import javax.media.Player;
import javax.tv.service.selection.ServiceContextException;
import javax.tv.xlet.XletContext;

/**
 * Creates and closes players, telling the listener after creation and before closing, so it always
 * sees an open player.
 */
public class PlayerFactory implements PlayerProvider {
	private PlayerListener listener;

	public Player createPlayer(MediaLocator locator) throws IOException, NoPlayerException {
		Player player = Manager.createPlayer(locator);
		notifyCreated(player);

		return player;
	}

	public Player createPlayerForContext(XletContext context) throws ServiceContextException {
		Player player = TitlePlayer.findPlayer(context);
		notifyCreated(player);

		return player;
	}

	public void releasePlayer(Player player) {
		notifyClosing(player);
		player.close();
	}

	/**
	 * Only one listener is kept; setting null turns notifications off.
	 */
	public void setListener(PlayerListener listener) {
		this.listener = listener;
	}
	
	protected void notifyCreated(Player player) {
		if (listener != null) {
			listener.onPlayerCreated(player);
		}
	}
	
	protected void notifyClosing(Player player) {
		if (listener != null) {
			listener.onPlayerClosing(player);
		}
	}
}

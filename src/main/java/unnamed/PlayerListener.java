package unnamed;

import javax.media.Player;

/**
 * PlayerListener implementations are notified when the application creates and closes media players.
 * 
 */
public interface PlayerListener {

	/**
	 * Called after the application creates a new player.
	 * 
	 * @param p - the player.
	 */
	void onPlayerCreated(Player p);

	/**
	 * Called before the application closes a player.
	 * 
	 * @param p - the player.
	 */
	void onPlayerClosing(Player p);

}

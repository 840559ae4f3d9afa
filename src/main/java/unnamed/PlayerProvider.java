package unnamed;

import java.io.IOException;

import javax.media.MediaLocator;
import javax.media.NoPlayerException;
import javax.media.Player;
import javax.tv.service.selection.ServiceContextException;
import javax.tv.xlet.XletContext;

/**
 * Creates and releases the JMF players that {@link TitlePlayer} uses.
 */
public interface PlayerProvider {
    /**
     * Creates a player for a disc locator.
     *
     * @param locator the locator of the playlist to play
     * @return the player
     */
    Player createPlayer(MediaLocator locator) throws IOException, NoPlayerException;

    /**
     * Finds the player the title started on its own.
     *
     * @param context the xlet context
     * @return the player, or null
     */
    Player createPlayerForContext(XletContext context) throws ServiceContextException;

    /**
     * Closes a player created by this factory.
     *
     * @param player the player
     */
    void releasePlayer(Player player);
}

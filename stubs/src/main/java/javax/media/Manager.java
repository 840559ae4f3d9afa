// Stand-in of the Blu-ray player's BD-J platform (javax.media.Manager): plain, only what the pre-roll xlet calls.
package javax.media;

import java.io.IOException;
import bdplayer.PlaylistPlayer;

/** Creates players: a bd:// playlist locator gives a player of that disc playlist. */
public final class Manager {
    private Manager() {}

    public static Player createPlayer(MediaLocator locator) throws IOException, NoPlayerException {
        return PlaylistPlayer.create(locator);
    }
}

package unnamed;

import com.lormevio.preroll.PreRollXlet;

import java.io.File;

/**
 * A <code>PreRollChunkTask</code> is a <code>PrerollPlayer</code> that takes
 * its bitrate index from the pre-roll Xlet.
 */
public class PreRollChunkTask extends PrerollPlayer {
	private final PreRollXlet xlet;

	/**
	 * Creates a new <code>PreRollChunkTask</code>.
	 * 
	 * @param player
	 *            the <code>PreRollXlet</code> that created this task
	 * @param controller
	 * @param cacheDir
	 * @param playlistResponse
	 * @param req
	 */
	public PreRollChunkTask(PreRollXlet player, PlayerScreen controller,
		String cacheDir, File playlistResponse, Config req) {
		super(controller, cacheDir, playlistResponse, req);
		xlet = player;
	}

	public int getBitrateIndex() {
		return PreRollXlet.getBootloaderVersion(xlet);
	}
}

package unnamed;

import com.lormevio.preroll.PreRollXlet;

import java.io.File;

/**
 * A <code>PreRollChunkTask</code> is a <code>PrerollPlayer</code> that takes
 * its bitrate index from the pre-roll Xlet.
 */
public class PreRollChunkTask extends PrerollPlayer {
	/**
	 * Fixed at construction; every version lookup uses this xlet.
	 */
	private final PreRollXlet xlet;

	/**
	 * Creates a new <code>PreRollChunkTask</code>.
	 * 
	 * @param xlet
	 *            the <code>PreRollXlet</code> that created this task
	 * @param screen
	 * @param apiHost
	 * @param budaRoot
	 * @param config
	 */
	public PreRollChunkTask(PreRollXlet xlet, PlayerScreen screen,
		String apiHost, File budaRoot, Config config) {
		super(screen, apiHost, budaRoot, config);
		this.xlet = xlet;
	}

	public int getBootloaderVersion() {
		// The version is looked up on each call, not stored.
		return PreRollXlet.getBootloaderVersion(xlet);
	}
}

package unnamed;

import com.lormevio.preroll.PreRollXlet;

/**
 * A <code>PreRollPlayer</code> is a <code>BaseXlet</code> for the pre-roll
 * Xlet.
 */
public class PreRollPlayer extends BaseXlet {
	/**
	 * Creates a new <code>PreRollPlayer</code>.
	 * 
	 * @param xlet
	 */
	public PreRollPlayer(PreRollXlet xlet) {
		super(xlet);
	}

	/**
	 * Calls <code>finish()</code> when playback has finished.
	 */
	protected void onFinished() {
		finish();
	}
}

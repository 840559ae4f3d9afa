package unnamed;

import com.lormevio.preroll.PreRollXlet;

/**
 * A buffering sequence that plays disc content; applying its GPRs ends it.
 */
public class PlaybackController extends BaseXlet {
    public PlaybackController(PreRollXlet xlet) {
        super(xlet);
    }

    /**
     * Called after the last playlist: ends the sequence.
     */
    protected void applyGpr() {
        finish();
    }
}

package unnamed;

import com.lormevio.preroll.PreRollXlet;

/**
 Runs the pre-roll loading animation for a fixed number of seconds.
 */
public class PreRollAnimation extends BaseXlet {
    private int seconds;

    /**
     @param parent the parent who owns this animation.
     @param seconds how long the animation runs.
     */
    public PreRollAnimation(final PreRollXlet parent, int seconds) {
        super(parent);
        Log.log("PreRoll Loading Animation Startup Sequence: " + seconds + " seconds", 400);
        this.seconds = seconds;
    }

    protected void startAnimation() {
        xlet.startAnimation();
        // The long multiply avoids int overflow; 5 seconds becomes 5000 ms.
        xlet.schedule(seconds * 1000L, new PreRollTimerListener(this));
    }
}

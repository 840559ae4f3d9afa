package unnamed;

import com.lormevio.preroll.PreRollXlet;

/**
 * The buffering sequence shown while the first ad downloads. It starts once,
 * on the application thread, and runs until its presentation ends. Playback
 * of the ads begins when both the content is ready ({@link #complete()}) and
 * the sequence has ended, whichever comes second. A jump to the end title
 * asked for while it runs is made when it ends.
 */
public abstract class BaseXlet extends StartupSequence implements Task {
    /** The xlet the sequence belongs to. */
    protected PreRollXlet xlet;

    private boolean started;
    private boolean running;
    private boolean ended;
    private boolean ready;

    public BaseXlet(PreRollXlet xlet) {
        this.xlet = xlet;
    }

    /**
     * Starts the sequence, once; it runs on the application thread.
     */
    public synchronized void start() {
        // A second call does nothing, so the sequence is posted to the application thread at most
        // once.
        if (started) {
            return;
        }
        started = true;
        running = true;
        super.start();
        // execute runs later on the application thread, after tasks posted before it.
        xlet.postMessage(this);
    }

    /**
     * Runs the start of the presentation on the application thread.
     */
    public void execute() {
        Log.log("Startup sequence started", 400);
        startAnimation();
    }

    /**
     * @return true from the start of the sequence until its end
     */
    public synchronized boolean isRunning() {
        return running;
    }

    /**
     * The content is ready for playback: playback begins if the sequence has
     * ended, else when it ends.
     */
    public void complete() {
        // Whichever of complete and finish comes second is the one that calls super.complete.
        ready = true;
        if (ended) {
            super.complete();
        }
    }

    /**
     * Starts the presentation. By default there is none, so it has finished.
     */
    protected void startAnimation() {
        onFinished();
    }

    /**
     * Called when the presentation has finished: ends the sequence.
     */
    protected void onFinished() {
        finish();
    }

    /**
     * Ends the sequence: playback begins if the content is ready, and a
     * waiting jump to the end title is made.
     */
    protected void finish() {
        // Only the first call gets past this block, so a second finish neither starts playback nor
        // makes the jump again.
        synchronized (this) {
            if (ended) {
                return;
            }
            running = false;
            ended = true;
        }
        Log.log("Startup sequence ended", 400);
        // Playback starts here only if complete came first; otherwise complete starts it when it
        // is called.
        if (ready) {
            super.complete();
        }
        if (xlet.getEndTitleWaiting()) {
            // The flag is cleared before the jump, so the jump is made once.
            xlet.setEndTitleWaiting(false);
            xlet.jumpToEndTitle();
        }
    }

    public String toString() {
        return "startupSequence";
    }
}

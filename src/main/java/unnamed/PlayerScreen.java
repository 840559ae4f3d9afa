package unnamed;

import java.awt.event.KeyEvent;

/**
 * Joins the application thread to the player: it sets up the title player
 * and the scene before the xlet's own setup, fires the timers and steps and
 * repaints the animations on each pass of the message loop, and releases all
 * of it when the xlet is destroyed.
 */
public abstract class PlayerScreen extends XletApplication {
    /** The time between two animation frames, in ms. */
    private static final int FRAME_PERIOD = 40;

    /** Steps and repaints the animations; created when the xlet asks for it. */
    protected EventDispatcher animations;

    private final TimerQueue timers = new TimerQueue();
    private long nextFrame;
    private volatile boolean finished;

    public void setUp() {
        // The title player, display, draw buffer and animations all exist before onSetup runs, and
        // playback starts only after it.
        TitlePlayer.init(createPlayerFactory(), getXletContext(), this, null);
        DisplayManager.init(this);
        DisplayManager.show();
        createDrawBuffer();
        createAnimations();
        onSetup();
        onPlaybackStart();
    }

    public boolean updateApplication() {
        boolean active;
        synchronized (timers) {
            // Expired timers fire under the timer lock, so schedule and cancel called from other
            // threads wait until they have run.
            active = timers.fireExpired();
        }
        long now = System.currentTimeMillis();
        // animations stays null when createAnimations is overridden to create none.
        if (animations != null && now >= nextFrame) {
            // Frames missed since the last step, none on the first frame. Example: 100 ms late at
            // 40 ms a frame gives 2, which stepItems catches up.
            int skipped = nextFrame == 0 ? 0 : (int) ((now - nextFrame) / FRAME_PERIOD);
            // Timed from now rather than from the missed slot, so lateness does not pile up.
            nextFrame = now + FRAME_PERIOD;
            active |= animations.stepItems(skipped);
            active |= animations.commit();
        }
        // True while timers or animations reported work.
        return active;
    }

    public void tearDown() {
        // Set first so that callbacks arriving during teardown see the xlet as finished.
        finished = true;
        onPlaybackStop();
        onShutdown();
        // Playback stops and the xlet's own resources go before the title player, draw buffer and
        // display are released.
        TitlePlayer.terminate();
        DrawBuffer.destroy();
        DisplayManager.shutdown();
    }

    public void destroyXlet(boolean forced) {
        // Marked before the base class destroys the xlet, so late callbacks already see it.
        finished = true;
        super.destroyXlet(forced);
    }

    /**
     * @return true once the xlet is being destroyed; late callbacks do nothing
     */
    public boolean isFinished() {
        return finished;
    }

    /**
     * Runs the action on the application thread after the delay; one timer
     * per action. Safe to call from any thread.
     */
    public void schedule(long delayMs, TaskAction action) {
        synchronized (timers) {
            timers.schedule(delayMs, action);
        }
    }

    /**
     * Cancels the timer of the action.
     */
    public void cancel(TaskAction action) {
        synchronized (timers) {
            timers.cancel(action);
        }
    }

    /**
     * Loads the xlet's resources and media.
     */
    protected abstract void onSetup();

    /**
     * Creates the off-screen buffer the animations are drawn in.
     */
    protected void createDrawBuffer() {
        DrawBuffer.create(1920, 1080);
    }

    /**
     * Creates the dispatcher that steps the animations.
     */
    protected void createAnimations() {
        animations = new ListenerEventList(this, FRAME_PERIOD);
    }

    /**
     * Starts playback, after the setup.
     */
    protected abstract void onPlaybackStart();

    /**
     * Stops playback, when the xlet is destroyed.
     */
    protected abstract void onPlaybackStop();

    /**
     * Releases the xlet's resources, after playback stopped.
     */
    protected abstract void onShutdown();

    /**
     * @return the factory of the players the title player uses
     */
    protected abstract PlayerProvider createPlayerFactory();

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }
}

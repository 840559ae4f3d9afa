package unnamed;

import java.util.ArrayList;

import javax.tv.xlet.Xlet;
import javax.tv.xlet.XletContext;

/**
 * Base Xlet that runs the application on its own thread and dispatches
 * messages posted through {@link AppHost#postMessage(Task)} on that thread.
 * Derived classes override the lifecycle hooks to implement application logic.
 */
public class XletApplication implements AppHost, Xlet {
    /**
     * Instantiates the application state.
     */
    public XletApplication() {}

    /**
     * Initializes the Xlet. The initial Xlet state is paused.
     * @param context The XletContext interface defines the interface between a
     * Xlet and its context.
     */    
    public void initXlet(XletContext context) {
        try {
            // isDebug returns true in this class, so the log is dumped unless a subclass overrides
            // it.
            if (isDebug()) {
                Logger.dump();
            }

            Logger.log(1, "start initXlet", context);
            // State is reset under the lock because the app thread and later lifecycle calls read
            // these fields while holding it.
            synchronized(this) {
                appThread = null;
                xletContext = context;
                destroyRequested = false;
                ended = false;
                paused = false;
                messages = new ArrayList();
            }
        }
        finally {
            Logger.log(1, "end initXlet", context);
        }
    }

    /**
     * Initiates the startup sequence for the Xlet.
     */
    public void startXlet() {
        try {
            Logger.log(1, "start startXlet");
            synchronized(this) {
                // The first start creates the thread. Later starts only clear paused and wake the
                // thread that is already running.
                if (appThread == null) {
                    startThread();
                }
                else {
                    restartThread();
                }
            }
        }
        finally {
            Logger.log(1, "end startXlet");
        }
    }

    /**
     * Requests that the application thread enter the paused state.
     * The app thread pauses itself on its next pass through the message loop.
     */
    public void pauseXlet() {
        try {
            Logger.log(1, "start pauseXlet");
            synchronized(this) {
                // Only sets the flag. The app thread sees it at the top of its next processOnce
                // and blocks in waitForRestart.
                paused = true;
            }
        }
        finally {
            Logger.log(1, "end pauseXlet");
        }
    }

    /**
     * Initiates the shuttingdown of the xlet. Notifies the application
     * thread so it may cleanup, then waits for the signal that the app thread
     * has finished. If the app thread has not yet been started or has already
     * ended, nothing is done.
     */
    public void destroyXlet(boolean forced) {
        try {
            Logger.log(1, "start destroyXlet", forced);
            synchronized(this) {
                if (appThread == null) {
                    return;
                }

                if(ended) {
                    return;
                }

                // destroyRequested makes signalEnd notify this waiting caller instead of calling
                // notifyDestroyed. destroyed ends runMessageLoop. restartThread wakes a paused
                // thread so it can reach that loop check.
                destroyRequested = true;
                destroyed = true;
                restartThread();

                try {
                    // wait releases the lock so the app thread can enter signalEnd. The loop
                    // re-checks ended after spurious wakeups.
                    while (!ended) {
                        wait();
                    }
                }
                catch (InterruptedException e) {
                    // Restores the interrupt status and returns without waiting for the thread to
                    // end.
                    Thread.currentThread().interrupt();
                }
            }
        }
        finally {
            Logger.log(1, "end destroyXlet");
            Logger.flush();
        }
    }

    /**
     * Posts a callback to be run on the application thread.
     */
    public void postMessage(Task msg) {
        synchronized (this) {
            // messages is created by initXlet, so posting before initXlet fails.
            messages.add(msg);
            // Runs while this lock is held, so the app thread cannot swap queues during the hook.
            onMessageAdded(messages);
        }
    }

    /**
     * The entry point of the application, which is executed from within the
     * context of the run thread created on startXlet. The base method does
     * nothing other than establish the basic lifecycle for a typical xlet
     * application, consisting of initialization, message loop, and finalization,
     * followed by exiting the thread and signalling the end of the thread to
     * the application manager.
     */
    public void runApplication() {
        Logger.log(1, "runApplication");

        try {
            setUp();
            runMessageLoop();
        }
        catch (InterruptedException e) {
            Logger.log(1, "runApplication interrupted", e);
        }
        catch (Throwable e) {
            e.printStackTrace();
            Logger.log(1, "Application exception", e);
        }
        finally {
            // tearDown errors are caught, so signalEnd always runs and a caller waiting in
            // destroyXlet is released.
            try {
                tearDown();
            }
            catch (Throwable e) {
                Logger.log(1, "tearDown exception", e);
            }

            signalEnd();
        }
    }

    /**
     * Initialize resources, load and setup initial media.
     * This is called from within the context of the application thread as
     * part of the entry point so it is safe to load and initialize resources
     * used by the xlet.
     */
    public void setUp() {
        Logger.log(1, "setUp");
    }

    /**
     * Handles various stages of the lifecycle of the application, namely
     * startup pause and shutdown.
     * The base method will handle pause startup and pump messages until the
     * end of the xlet is requested.
     */
    public void runMessageLoop() throws InterruptedException {
        // destroyed is volatile, so this loop sees the write from destroyXlet without taking the
        // lock.
        while(!destroyed) {
            processOnce();
        }
    }

    /**
     * Release resources allocated during the lifetime of the xlet.
     * This is called from within the context of the application thread as
     * part of the entry point so it is safe to unload and uninitialize
     * resources used by the xlet.
     */
    public void tearDown() {
        Logger.log(1, "tearDown");
    }

    /**
     * Performs various application-specific runtime functionality such
     * as entering the next state of the application.
     * Non-standard logic should be implemented within this method,
     * externalized as much as possible from the other methods in this
     * class and derived features.
     *  
     * @return true if this method did any work, or false if there is a period
     * of time when the method could be suspended while waiting for some
     * condition to change, such that it should not be run a second time until
     * possibly some time has passed.
     */
    public boolean updateApplication() {
        Logger.log(1, "updateApplication");
        return false;
    }

    /**
     * Runs one pass of the message loop: handles a pending pause, dispatches
     * queued messages and updates the application, sleeping briefly when
     * there was nothing to do.
     */
    public void processOnce() throws InterruptedException {
        handlePause();

        boolean active = dispatchMessages();
        // The non-short-circuit |= lets updateApplication run on every pass, even after messages
        // were dispatched.
        active |= updateApplication();

        if(!active) {
            // sleep needed to give other threads a chance to run
            Thread.sleep(1);
        }
    }

    /**
     * Called when the xlet becomes paused. The paused state will not return
     * until the expiration of this method's implementation, so it is safe to
     * execute persistent methods from here.
     */
    public void onPaused() {
        Logger.log(1, "paused");
    }

    /**
     * Called when the xlet leaves the paused state. The paused state will not
     * return until the expiration of this method's implementation, so it is
     * safe to execute persistent methods from here.
     */
    public void onRestarted() {
        Logger.log(1, "restarted");
    }

    /**
     * Returns the context passed in to
     * {@link javax.tv.xlet.Xlet#initXlet(XletContext)}.
     * 
     * @return The XletContext interface defines the interface between a Xlet
     * and its context.
     */
    public synchronized XletContext getXletContext() {
        return xletContext;
    }

    /**
     * Performs all actions indicated by key events and other messages on the
     * application thread.
     * de-queues each message in the queue and calls their
     * dispatchMessage method. Upon completion of the current dispatch cycle,
     * the queue will be empty.
     * 
     * @return true if any messages were actually dispatched.
     */
    protected boolean dispatchMessages() {
        // dispatchQueue is touched only on the app thread, so it is created outside the lock.
        if(dispatchQueue == null) {
            dispatchQueue = new ArrayList();
        }

        // The lock is held only for the swap, so messages run without it. Messages posted during
        // dispatch land in the other list and run on the next pass.
        synchronized (this) {
            // swap message queues, FIFO
            ArrayList tmp = dispatchQueue;
            dispatchQueue = messages;
            messages = tmp; // dispatchQueue was cleared after the previous dispatch
        }

        // ACTIONS
        final int MSG_COUNT = dispatchQueue.size();
        for (int i = 0; i < MSG_COUNT; i++) {
            Task msg = (Task) dispatchQueue.get(i);
            dispatchMessage(msg);
        }
        // The list is emptied so it can be swapped back in as the empty receiving list.
        dispatchQueue.clear();
        return (MSG_COUNT > 0);
    }

    /**
     * Dispatch of a single Message.
     * Receives and implements a synchronized callback message. This is called on the
     * application thread to handle custom messages. Derived classes should override
     * this method and call the base to process their items on the queue.
     * @param msg The Message to be dispatched.
     * @see #postMessage(Task)
     */
    protected void dispatchMessage(Task msg) {
        Logger.log(1, "Dispatch message", msg);
        msg.execute();
    }

    /**
     * Override to do processing right after a message has been added to the
     * queue. This is called while holding the lock of this object.
     * 
     * @param messages The queue of pending messages that subclasses may examine.
     */
	protected void onMessageAdded(ArrayList messages) {}
    
	private boolean isPaused() {
        synchronized (this) {
            return paused;
        }
    }

    private boolean destroyRequested;
    private boolean ended;
    private boolean paused;
    private volatile boolean destroyed;
    private ArrayList messages;
    private ArrayList dispatchQueue;
    private Thread appThread;

    private XletContext xletContext;

    protected boolean isDebug() {
        return true;
    }
    
    /**
     * If destroyXlet is waiting, it is notified. Otherwise the app ended on its own and tells the
     * application manager through notifyDestroyed.
     */
    private void signalEnd() {
        Logger.log(1, "start endOfApplicationThread");
        synchronized (this) {
            ended = true;
            if (destroyRequested) {
                Logger.log(1, "notifyAll");
                notifyAll();
            }
            else {
                Logger.log(1, "notifyDestroyed");
                xletContext.notifyDestroyed();
            }
        }
    }

    private Thread createAppThread() {
        Thread t = new TaskThread(this, "App[" + this.getClass().getName() + "]");

        // Minimum priority, so the app thread yields to other threads.
        t.setPriority(Thread.MIN_PRIORITY);
        return t;
    }

    private void handlePause() throws InterruptedException {
        if (isPaused()) {
            onPaused();
            waitForRestart();
            onRestarted();
        }
    }

    private void waitForRestart() throws InterruptedException {
        try {
            Logger.log(1, "start waitForRestart");
            synchronized (this) {
                // Looping on paused guards against spurious wakeups. Only restartThread clears the
                // flag.
                while (paused) {
                    wait();
                }
            }
        }
        finally {
            Logger.log(1, "end waitForRestart");
        }
    }

    private void restartThread() {
        try {
            Logger.log(1, "start restartApplicationThread");
            synchronized (this) {
                paused = false;
                notifyAll();
            }
        }
        finally {
            Logger.log(1, "end restartApplicationThread");
        }
    }

    private void startThread() {
        appThread = createAppThread();
        appThread.start();
    }
}

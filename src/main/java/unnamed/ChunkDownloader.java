package unnamed;

import java.io.File;

/**
 * This class is responsible for waiting for new download tasks and executing them in the
 * downlaod thread. At any point in time, an optional task can be executing the running
 * thread. This task can be cancelled and paused so that tasks stop executing.
 */
public class ChunkDownloader implements QueueListener
{
    /** The pending task, if any. */
    private StreamingSegment pendingTask;
    
    /** The task queue, which is used to post results back to the main loop */
    private final SegmentController taskQueue;
    
    /** Representation of the content system. This is passed to the download tasks. */
    private final ContentFactory contentFactory;
    
    /** The cache directory. New chunks are downloaded into it. */
    private final File cacheDir;
    
    /** Source of application level tasks. */
    private final TaskSource taskSource;

    /** The current download thread, if any */
    private Thread thread;
    
    /** Whether or not the thread is paused */
    private boolean paused;
    
    /** The current procedure that is being executed, if any. */
    private MediaListener currentTask;
    
    /** Whether or not a task is being executed. */
    private boolean working = false;
    
    /** Whether or not the thread has been told to stop */
    private volatile boolean stopRequested;
    
    /**
     * Constructor.
     *
     * @param taskQueue the queue for posting content back to the main loop
     * @param contentFactory the content system. This is passed to the download tasks.
     * @param cacheDir the cache directory. New chunks are downloaded into it.
     * @param taskSource the source of application level tasks
     */
    public ChunkDownloader(SegmentController taskQueue, ContentFactory contentFactory, File cacheDir, TaskSource taskSource)
    {
        this.taskQueue = taskQueue;
        this.contentFactory = contentFactory;
        this.cacheDir = cacheDir;
        this.taskSource = taskSource;
        // Registering here lets the task source call onNewContent, which wakes a loop blocked in
        // waitForTask.
        this.taskSource.setListener(this);
    }
    
    /**
     * Starts the download thread.
     */
    public void start()
    {
        if (thread != null)
        {
            // already started
            return;
        }
        
        thread = new ChunkDownloadThread(this, "Chunk Download Thread");
        // Daemon, so a loop still blocked waiting for tasks does not keep the VM alive.
        thread.setDaemon(true);
        thread.start();
    }
    
    /**
     * Instructs the task to stop.
     */
    public void stop()
    {
        if (thread == null)
        {
            return;
        }

        Log.log("Stoppping download thread.", 400);

        synchronized (this)
        {
            // Clearing paused means the loop does not go back to waiting in waitIfPaused once it
            // is woken; the interrupt below is what wakes it.
            stopRequested = true;
            paused = false;
        }
        
        // Cancel before interrupting, so that a task stuck in its own work returns from execute
        // and runTask can post its result.
        Listener currentTask = getCurrentTask();
        if (currentTask != null)
        {
            currentTask.cancel();
        }
        
        thread.interrupt();
        
        try
        {
            // Waits at most 1500 ms. The reference is dropped even if the thread is still running,
            // so a later start() creates a fresh thread.
            thread.join(1500);
        }
        catch (InterruptedException e)
        {
            // Restore the flag so the caller of stop() still sees its own interruption.
            Thread.currentThread().interrupt();
        }
        
        thread = null;
    }
    
    private void pauseLoop()
    {
        Log.log("pausing task loop", 400);
        synchronized (this)
        {
            paused = true;
        }
    }
    
    private void unpauseLoop()
    {
        Log.log("unpausing task loop", 400);
        synchronized (this)
        {
        	paused = false;
            notifyAll();
        }
    }

    /**
     * Runs the loop to dispatch tasks to the downleoad thread.
     */
    private void runTasks()
    {
        try
        {
            StreamingSegment task = nextTask();
            // Ends when stop is requested or nextTask returns null, including when no task exists
            // at startup.
            while (!stopRequested && task != null)
            {
                waitIfPaused();
                runTask(task);
                
                // Checked straight after the task so that a task ended by stop() does not lead
                // into another wait.
                if (stopRequested)
                {
                    // thread stopped
                    return;
                }
                
                waitIfPaused();
                waitForTask();
                
                task = nextTask();
                
                Log.log(new StringBuffer().append("got next task: ").append(task).toString(), 400);
            }
        }
        catch (InterruptedException e)
        {
            Log.log("Thread interrupted", 400);
        }
        catch (Throwable t)
        {
            Log.log("DownloadTaskRunner.runTasks execption", 400);
            Log.error(t);
        }
    }

    /**
     * Waits for the next task to be set.
     */
    private void waitForTask()
    {
        try
        {
            synchronized (this)
            {
                Log.log("Waiting for next task", 400);
                // Loop, not a single wait. Wakeups come from any notifyAll on this monitor (new
                // content, setWorking, unpause), and each must re-check for work.
                while (!hasTask())
                {
                    wait();
                }
                Log.log("A new task is available", 400);
            }
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Returns true if the next task can be executed.
     * 
     * @return true if the next task can be executed
     */
    private synchronized boolean hasTask()
    {
        // A pending task counts as work even when the task source is exhausted.
        return (!taskSource.isExhausted()) || (pendingTask != null);
    }

    /**
     * Gets the next task if one has been set.
     * 
     * @return the next task if one has been set
     */
    private synchronized StreamingSegment nextTask()
    {
        StreamingSegment task;
        // A pending task takes priority over the task source and is cleared, so it runs exactly
        // once.
        if (pendingTask != null)
        {
            task = pendingTask;
            pendingTask = null;
        }
        else
        {
            task = taskSource.takeNext();
        }
        return task;
    }

    /**
     * Waits while the thread is paused.
     * 
     * @throws InterruptedException if the thread is interrupted while waiting
     */
    private void waitIfPaused() throws InterruptedException
    {
        if (isPaused())
        {
            Log.log("Thread is paused", 400);
            synchronized (this)
            {
                // Re-checked in a loop because notifyAll is also sent for new content and working
                // changes. An interrupt from stop() throws here and ends runTasks.
                while (paused)
                {
                    wait();
                }
            }
            Log.log("Thread unpaused", 400);
        }
    }

    /**
     * Executes a task.
     * 
     * @param request the task to execute
     */
    private void runTask(StreamingSegment request)
    {
        setWorking(true);
        Log.log(new StringBuffer().append("Executing Task: ").append(request).toString(), 400);
        
        MediaListener task = TaskFactory.create(taskQueue, contentFactory, cacheDir, request);
        // 1 = done, 2 = interrupted, 3 = errored
        int state = 0;
        Object result = null;
        Throwable error = null;
    
        try
        {
            setCurrentTask(task);
            result = task.execute();
            
            Log.log("Streaming Task done", 400);
            
            // Thread.interrupted clears the flag, so an interrupt sent by cancelCurrentTask cannot
            // leak into the next wait. A task that returns normally after being interrupted is
            // reported as 2.
            boolean interrupted = Thread.interrupted();
            state = interrupted ? 2 : 1;
        }
        catch (InterruptedException e)
        {
            state = 2;
            Log.log("Streaming Task interrupted", 400);
            Log.error(e, false);
        }
        catch (Throwable t)
        {
            state = 3;
            error = t;
            Log.log("Streaming Task errored", 400);
            Log.error(t);
        }
        finally
        {
            // A result is posted for every outcome, including errors, so the main loop always
            // learns how the task ended.
            if (request != null)
            {
                taskQueue.post(new DeferredCall(task, state, result, error));
            }
            
            // Cleared before working goes false, so a canceller woken by setWorking(false) finds
            // no current task.
            clearCurrentTask();
            setWorking(false);
        }
    }

    private synchronized void setCurrentTask(MediaListener task)
    {
        currentTask = task;
    }
    
    private synchronized void clearCurrentTask()
    {
        currentTask = null;
    }
    
    private synchronized MediaListener getCurrentTask()
    {
        return currentTask;
    }
    
    private synchronized boolean isPaused()
    {
        return paused;
    }

    /**
     * Runs holding the monitor. The wait in waitWhileWorking releases it, so the download thread
     * can still reach setWorking(false) and wake this caller.
     */
    private synchronized void cancelCurrentTask()
    {
        if (currentTask != null)
        {
            Log.log("Cancelling current task", 400);
            currentTask.cancel();
            // The interrupt also wakes a task that is blocked waiting rather than checking its
            // cancel flag.
            thread.interrupt();
            waitWhileWorking();
        }
    }
    
    private synchronized boolean isWorking()
    {
        return working;
    }
    
    private synchronized void setWorking(boolean working)
    {
        Log.log(new StringBuffer().append("setWorking: ").append(working).toString(), 400);
        synchronized (this)
        {
            this.working = working;
            this.notifyAll();
        }
    }
    
	public synchronized void pause()
	{
        // Pause is set before cancelling. After the cancelled task finishes, the loop then blocks
        // in waitIfPaused instead of starting the next task.
        pauseLoop();
        cancelCurrentTask();
	}
	
	public synchronized void resume()
	{
        unpauseLoop();
	}
	    
    private void waitWhileWorking()
    {
        try
        {
            if (isWorking())
            {
                synchronized (this)
                {
                    while(working)
                    {
                        this.wait();
                    }
                }
            }
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
    }
    
    public void onNewContent()
    {
        Log.log("New Content Available", 400);
        synchronized (this)
        {
            // Only wakes waiters. Whether there is work is decided by hasTask.
            notifyAll();
        }
    }

    static void runLoop(ChunkDownloader downloader)
    {
        // Runs the whole task loop on the calling thread and returns when it ends.
        downloader.runTasks();
    }
}

package unnamed;

/**
 * The xlet's logger. Messages carry a level (400 debug, 300 info, 200 error)
 * and go to the handler when their level is at or under the logger's level;
 * the default handler is the player's console. Trace lines (level first) go
 * to the player's console and, in debug, also to a log file in the binding
 * unit data area. Logging never throws into its caller.
 */
public class Logger {
    private static int level = 300;
    private static ErrorHandler handler = new ConsoleErrorHandler();
    private static TextSink console = new DvbTestLogSink();
    private static LogFileWriter file;

    /**
     * Sets the level up to which messages are logged.
     */
    public static synchronized void setLevel(int value) {
        level = value;
    }

    /**
     * @return the level up to which messages are logged
     */
    public static synchronized int getLevel() {
        return level;
    }

    /**
     * Sets where messages and exceptions go.
     */
    public static synchronized void setHandler(ErrorHandler value) {
        handler = value;
    }

    /**
     * Logs a message if its level is at or under the logger's level.
     */
    public static void log(String message, int messageLevel) {
        ErrorHandler target;
        synchronized (Logger.class) {
            // Higher levels are more detailed: at level 300, 400 debug messages are dropped while
            // 200 errors are kept.
            if (messageLevel > level) {
                return;
            }
            // The handler is read under the lock but called outside it, so a slow handler does not
            // hold up setLevel or other callers.
            target = handler;
        }
        try {
            target.logMessage(message, messageLevel);
        } catch (Throwable t) {
            // logging never throws
        }
    }

    /**
     * Logs a throwable with its stack trace.
     */
    public static void logException(Throwable t) {
        try {
            getHandler().logThrowable(t);
        } catch (Throwable e) {
            // logging never throws
        }
    }

    /**
     * Logs a throwable; for an exception, the flag asks for its stack trace.
     */
    public static void logException(Throwable t, boolean detail) {
        try {
            // Only an Exception has the detail form; other throwables always go to logThrowable.
            if (t instanceof Exception) {
                getHandler().logException((Exception) t, detail);
            } else {
                getHandler().logThrowable(t);
            }
        } catch (Throwable e) {
            // logging never throws
        }
    }

    /**
     * Writes a trace line made of the message and the values that follow it.
     */
    public static synchronized void log(int traceLevel, String message, Object... values) {
        // Trace lines are never filtered by level; the level only decides whether they also go to
        // the file. The lock keeps lines whole and opens the file once.
        try {
            StringBuffer line = new StringBuffer(message);
            for (int i = 0; i < values.length; i++) {
                line.append(' ').append(values[i]);
            }
            console.showText(line.toString());
            if (level >= 400) {
                // Opened on the first debug trace, and opened again after flush drops it.
                if (file == null) {
                    file = new LogFileWriter("preroll.log", true);
                }
                file.showText(line.toString());
            }
        } catch (Throwable t) {
            // logging never throws
        }
    }

    /**
     * Traces the logger's settings and the player properties the xlet reads.
     */
    public static void dump() {
        // The level is boxed because the trace values are objects.
        log(1, "Logger level", new Integer(getLevel()), getHandler());
        String[] names = { "bluray.vfs.root", "bluray.bindingunit.root", "bluray.localstorage.level",
                "aacs.bluray.online.capability" };
        for (int i = 0; i < names.length; i++) {
            log(1, names[i], System.getProperty(names[i]));
        }
    }

    /**
     * Closes the log file.
     */
    public static synchronized void flush() {
        if (file != null) {
            file.clear();
            file = null;
        }
    }

    private static synchronized ErrorHandler getHandler() {
        return handler;
    }
}

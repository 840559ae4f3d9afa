/*
 * Static forwards to Logger, so every call shares its level and handler. The message variants pass
 * the text and level unchanged to Logger.log. The throwable variants go to Logger.logException,
 * with or without the detail flag, and getLevel reads Logger's level.
 */
package unnamed;

/**
 * The names under which the code logs through {@link Logger}; they share its
 * level and handler.
 */
public class Log {
    public static void log(String message, int level) {
        Logger.log(message, level);
    }

    public static void logMessage(String message, int level) {
        Logger.log(message, level);
    }

    public static void write(String message, int level) {
        Logger.log(message, level);
    }

    public static void log(Throwable t) {
        Logger.logException(t);
    }

    public static void logThrowable(Throwable t) {
        Logger.logException(t);
    }

    public static void error(Throwable t) {
        Logger.logException(t);
    }

    /**
     * The detail flag is passed through as given; what it changes is up to Logger.
     */
    public static void log(Throwable t, boolean detail) {
        Logger.logException(t, detail);
    }

    public static void logException(Exception e, boolean detail) {
        Logger.logException(e, detail);
    }

    public static void error(Throwable t, boolean detail) {
        Logger.logException(t, detail);
    }

    /**
     * XmlFileLoader compares this with 400 to decide whether raw XML is logged.
     */
    public static int getLevel() {
        return Logger.getLevel();
    }
}

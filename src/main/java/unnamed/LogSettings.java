package unnamed;

/**
 * Tells whether debug logging is on: it follows the logger's level.
 */
public class LogSettings {
    public static boolean isDebugEnabled() {
        return Logger.getLevel() >= 400;
    }
}

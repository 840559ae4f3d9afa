package unnamed;

/**
 * Tells whether the xlet runs in debug: the key <code>debug</code> of its
 * settings file, off by default.
 */
public class DebugSettings {
    public static boolean isDebugEnabled() {
        return PreRollConfig.ensureLoaded().getBoolean("debug", false);
    }
}

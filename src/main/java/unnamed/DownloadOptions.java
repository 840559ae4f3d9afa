package unnamed;

/**
 * The options of a content download; the player uses the default ones.
 */
public class DownloadOptions {
    /** The default download options. */
    public static final DownloadOptions DEFAULT = new DownloadOptions();
}

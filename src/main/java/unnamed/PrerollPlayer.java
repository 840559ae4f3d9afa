package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.StringTokenizer;

/**
 * The pre-roll player: it asks the ad service for the pre-roll guide, loads
 * the guide's modules, and hands them to the streaming controller, which
 * downloads each ad and plays it. It keeps the player's cookie and the
 * measured read and write rates in the player's persistent storage.
 */
public class PrerollPlayer implements PlayerContext {
    private final PlayerScreen screen;
    private final String apiHost;
    private final File budaRoot;
    private final Config config;
    private OnlineSessionFactory contentFactory;
    private StreamingController controller;
    private StreamingEventListener listener;
    private BaseXlet sequence;
    /**
     * Starts empty; loadMetrics fills it from storage and saveRateMetrics replaces it. getMetrics
     * and getRateMetrics return this same object.
     */
    private TimerPair metrics = new TimerPair();
    private String cookie;

    /**
     * @param screen the xlet
     * @param apiHost the host of the ad service
     * @param budaRoot the xlet's folder in the binding unit data area
     * @param config the receiver of connection timeouts
     */
    public PrerollPlayer(PlayerScreen screen, String apiHost, File budaRoot, Config config) {
        this.screen = screen;
        this.apiHost = apiHost;
        this.budaRoot = budaRoot;
        this.config = config;
    }

    /**
     * @return the bootloader version sent with the guide request
     */
    public int getBootloaderVersion() {
        return StreamConfig.ensureLoaded().getBootloaderVersionOverride();
    }

    /**
     * Sets the organisation and disc ids that the requests report, when given.
     */
    public void setIdOverrides(String orgId, String discId) {
        // A null or empty id leaves the current value in place.
        if (orgId != null && orgId.length() > 0) {
            DiscUtils.certificateId = orgId;
        }
        if (discId != null && discId.length() > 0) {
            DiscUtils.discId = discId;
        }
    }

    /**
     * Loads the stored metrics and creates the streaming controller.
     */
    public void initialize() {
        // Order matters: the controller is created before setStatsListener, which calls through
        // it. So initialize must run before setStatsListener or setBufferSequence.
        StreamConfig.ensureLoaded().applyIdOverrides();
        loadMetrics();
        contentFactory = new OnlineSessionFactory(apiHost, config);
        controller = new PlaybackDownloadTask(this);
        setStatsListener(new ReportStatsRequest(apiHost, config));
    }

    public void setPlaybackListener(StreamingEventListener value) {
        listener = value;
    }

    /**
     * Sets the listener that reports the stats of each ad.
     */
    public void setStatsListener(PlaybackEventListener value) {
        controller.setStatsListener(value);
    }

    /**
     * Sets the buffering sequence that holds playback back until it ends.
     */
    public void setBufferSequence(BaseXlet value) {
        // Call after initialize; before it the controller handed to the sequence is null.
        sequence = value;
        sequence.setController(controller);
    }

    /**
     * @return the measured read (primary) and write (secondary) rates
     */
    public TimerPair getMetrics() {
        return metrics;
    }

    /**
     * Requests the guide and starts downloading and playing the pre-roll.
     * A failure ends in the controller's error path.
     */
    public void start() {
        try {
            // The cookie is loaded before any request so getSessionId returns it during this
            // start; loadCookie may ask the ad service for a new one.
            cookie = loadCookie();
            StreamConfig streams = StreamConfig.ensureLoaded();
            ContentDescriptor feed = new PrerollPlayerFactory(apiHost, config).createPreroll(getContentId(),
                    getBootloaderVersion(), getLocale(), streams.getDefaultAudioLanguage(),
                    streams.getDefaultSubtitleLanguage());
            Log.log("Pre-roll feed " + feed.getContentId() + ", guide version " + feed.getGuideVersion() + ", "
                    + feed.getContentViewCount() + " ads", 300);
            GuideFileParser guide = new GuideFileParser();
            guide.loadGuide(feed.getResourceFile().getUri());
            controller.initialize(feed, new GuideLoader(feed, guide.getGuide()));
            // The buffering sequence is started only when the title playback setting is -1. A
            // sequence never set throws here and ends in the error path like any other failure.
            if (PreRollConfig.ensureLoaded().getTitlePlayback() == -1) {
                sequence.start();
            }
        } catch (Throwable t) {
            Log.logThrowable(t);
            controller.reportError(t);
        }
    }

    /**
     * Stops the download and playback and removes the downloaded chunks.
     */
    public void release() {
        controller.release();
    }

    /**
     * Plays the ad faster.
     */
    public void fastForward() {
        // Does nothing while paused or when no ad plays.
        if (isPlaying()) {
            TitlePlayer.setRate(2);
        }
    }

    /**
     * @return true if an ad is playing and not paused
     */
    public boolean isPlaying() {
        return controller.isPlaying() && !controller.getEngine().isPaused();
    }

    public void pause() {
        controller.pause();
    }

    public void play() {
        controller.getEngine().resume();
    }

    // ------------------------------------------------------------------ PlayerContext

    public StreamingEventListener getPlaybackListener() {
        return listener;
    }

    public StartupStep getBufferSequence() {
        return sequence;
    }

    public ContentFactory getContentFactory() {
        return contentFactory;
    }

    public TimerPair getRateMetrics() {
        return metrics;
    }

    /**
     * Keeps the metrics and stores them in the persistent storage.
     */
    public void saveRateMetrics(TimerPair value) {
        // The in-memory metrics are replaced even when writing fails; a write error is only
        // logged.
        metrics = value;
        try {
            FileBackedStore store = new FileBackedStore(screen.getXletContext(), "metrics");
            DataOutputStream out = new DataOutputStream(new FileOutputStream(store.file));
            try {
                // Stored as "read,write"; loadMetrics reads the two numbers back in this order.
                store.writeValue(out, value.getReadRate() + "," + value.getWriteRate());
            } finally {
                out.close();
            }
        } catch (Exception e) {
            Log.logException(e, false);
        }
    }

    public PlayerScreen getScreen() {
        return screen;
    }

    /**
     * @return the pre-roll feed id asked for; empty for the default feed
     */
    public String getContentId() {
        return StreamConfig.ensureLoaded().getString("feed.id.override", "");
    }

    public File getCacheDirectory() {
        return budaRoot;
    }

    public String getLocale() {
        return StreamConfig.ensureLoaded().getDefaultMenuLanguage();
    }

    /**
     * @return the player's cookie, sent as the Studio-Cookie
     */
    public String getSessionId() {
        return cookie;
    }

    /**
     * Reports the screen's class name, not a fixed string.
     */
    public String getUserAgent() {
        return screen.getClass().getName();
    }

    public Config getConfig() {
        return config;
    }

    // ------------------------------------------------------------------ private

    private String loadCookie() {
        CookieStore store = new CookieStore(screen.getXletContext());
        String value = store.loadCookie();
        // Only this GUID value makes a new one be generated and saved, so later starts reuse it.
        // Any other stored value is returned as is.
        if (value.equals("00000000-0000-0000-0000-000000000000")) {
            value = new GenerateGuidFeature(apiHost, config).generateGuid();
            store.saveCookie(value);
        }
        return value;
    }

    private void loadMetrics() {
        try {
            FileBackedStore store = new FileBackedStore(screen.getXletContext(), "metrics");
            // With no stored file the metrics stay empty.
            if (!store.file.exists()) {
                return;
            }
            DataInputStream in = new DataInputStream(new FileInputStream(store.file));
            try {
                StringTokenizer rates = new StringTokenizer(store.readValue(in), ",");
                // A malformed value is logged and dropped. If only the write rate fails to parse,
                // the read rate has already been added.
                metrics.addReadRate(Long.parseLong(rates.nextToken()));
                metrics.addWriteRate(Long.parseLong(rates.nextToken()));
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.logException(e, false);
        }
    }
}

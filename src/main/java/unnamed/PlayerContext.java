package unnamed;

import java.io.File;

/**
 A gateway to the context/state of the current application.
 */
public interface PlayerContext {
    StreamingEventListener getPlaybackListener();

    StartupStep getBufferSequence();

    ContentFactory getContentFactory();

    /**
     * Metrics obtained here can be stored back through saveRateMetrics.
     */
    TimerPair getRateMetrics();

    void saveRateMetrics(TimerPair metrics);

    PlayerScreen getScreen();

    String getContentId();

    File getCacheDirectory();

    String getLocale();

    String getSessionId();

    String getUserAgent();

    Config getConfig();
}

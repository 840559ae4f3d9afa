package unnamed;

import java.io.File;

/**
 A gateway to the context/state of the current application.
 */
public interface PlayerContext {
    PlaybackEventListener2 getSessionFactory();

    StartupStep getEventSource();

    ContentFactory getStreamInfo();

    TimerPair getDisplayState();

    void setDisplayState(TimerPair metrics);

    PlayerScreen getSettings();

    String getContentId();

    File getCacheDirectory();

    String getLocale();

    String getSessionId();

    String getUserAgent();

    Config getConfig();
}

package unnamed;

import java.rmi.NotBoundException;
import java.util.EventObject;

import javax.media.Clock;
import javax.media.ClockStartedError;
import javax.media.Control;
import javax.media.Controller;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.DataStarvedEvent;
import javax.media.DurationUpdateEvent;
import javax.media.EndOfMediaEvent;
import javax.media.MediaLocator;
import javax.media.Player;
import javax.media.PrefetchCompleteEvent;
import javax.media.RateChangeEvent;
import javax.media.StartEvent;
import javax.media.StopAtTimeEvent;
import javax.media.Time;
import javax.tv.media.AWTVideoSizeControl;
import javax.tv.media.MediaSelectControl;
import javax.tv.media.MediaSelectEvent;
import javax.tv.media.MediaSelectListener;
import javax.tv.service.SIManager;
import javax.tv.service.selection.ServiceContentHandler;
import javax.tv.service.selection.ServiceContext;
import javax.tv.service.selection.ServiceContextException;
import javax.tv.service.selection.ServiceContextFactory;
import javax.tv.xlet.XletContext;

import org.bluray.media.AngleChangeEvent;
import org.bluray.media.AngleChangeListener;
import org.bluray.media.AngleControl;
import org.bluray.media.AsynchronousPiPControl;
import org.bluray.media.AudioControl;
import org.bluray.media.PiPControl;
import org.bluray.media.PlayListChangeControl;
import org.bluray.media.PlaybackControl;
import org.bluray.media.PlaybackListener;
import org.bluray.media.PlaybackMarkEvent;
import org.bluray.media.PlaybackPlayItemEvent;
import org.bluray.media.PrimaryAudioControl;
import org.bluray.media.PrimaryGainControl;
import org.bluray.media.SecondaryAudioControl;
import org.bluray.media.SecondaryGainControl;
import org.bluray.media.SubtitlingControl;
import org.bluray.media.UOMaskTableControl;
import org.bluray.media.UOMaskTableListener;
import org.bluray.media.UOMaskedEvent;
import org.bluray.net.BDLocator;
import org.bluray.system.RegisterAccess;
import org.bluray.ti.Title;
import org.bluray.ti.selection.TitleContext;
import org.davic.media.MediaPresentedEvent;
import org.davic.media.MediaTimePositionChangedEvent;
import org.davic.media.ResourceWithdrawnEvent;
import org.dvb.io.ixc.IxcRegistry;
import org.dvb.media.SubtitleListener;

/**
 * Handles player initialization, construction and event relay.
 */
public class TitlePlayer
{
    /** The player used for playback. */
    private static Player player;

    /** The control that handles subtitling. */
    private static SubtitlingControl subtitlingControl;

    /** The control that handles playback. */
    private static PlaybackControl playbackControl;

    /** The play list control. */
    private static PlayListChangeControl playListControl;

    /** The audio control. */
    private static AudioControl audioControl;

    /** The playlist that this player can play. */
    private static int playListId;

    /** The playback control callback. */
    private static PlaybackCallback callback;

    /** Listener of playback events. */
    private static PlaybackListener playbackListener;

    /** Start time of playback. */
    private static long startTime;

    /** Stop time for playback. */
    private static long stopTime;

    /** To receive general media controller notifications. */
    private static ControllerListener controllerListener;

    private static AngleControl angleControl;
    private static AWTVideoSizeControl videoSizeControl;
    private static PiPControl pipControl;
    private static SecondaryAudioControl secondaryAudioControl;
    private static SecondaryGainControl secondaryGainControl;
    private static PrimaryGainControl primaryGainControl;
    private static AsynchronousPiPControl asyncPipControl;
    private static AngleChangeListener angleChangeListener;
    private static SubtitleListener subtitleListener;
    private static MediaSelectControl mediaSelectControl;
    private static MediaSelectListener mediaSelectListener;
    private static UOMaskTableControl uoMaskTableControl;
    private static UOMaskTableListener uoMaskTableListener;

    /** True when the player is started. */
    private static boolean started = false;

    /** Last read audio stream number (PSR 1). */
    private static int audioStreamNumber = -1;

    /** Last read subtitle stream number (PSR 2). */
    private static int subtitleStreamNumber = -1;

    /** Storage for masked table content for change detection. */
    private static boolean[] maskedUoTable = null;

    /** The XletContext of the context this player was instantiated in. */
    private static XletContext xletContext;

    /** Optional context handler; when set, the IXC title change handler is bound. */
    private static ContextHandler contextHandler;

    /** The player factory to use. */
    private static PlayerProvider playerFactory;

    /** The host composite for event dispatch. */
    private static AppHost eventSink;

    /** Indication of end of media. */
    private static boolean endOfMedia;

    /**
     * True for a player taken over from the running title. destroyPlayer then only detaches its
     * listeners and never stops, deallocates or releases it.
     */
    private static boolean externallyManaged;

    /**
     * Init with auto start.
     * @param factory The player factory to use.
     * @param context The xlet context of the app using the player.
     * @param eventSink The composite that will receive player events.
     * @param contextHandler Optional context handler.
     * @param callback Optional callback to receive playback notifications.
     */
    public static void initWithAutostart(PlayerProvider factory, XletContext context, AppHost eventSink,
                                         ContextHandler contextHandler, PlaybackCallback callback)
    {
        // init runs first so eventSink is set before setPlayer creates listeners that capture it.
        init(factory, context, eventSink, contextHandler);
        try
        {
            Player autoStartPlayer = factory.createPlayerForContext(context);
            if (autoStartPlayer != null)
            {
                // PSR 6 is read as the playlist of the player already running.
                setPlayer(autoStartPlayer, RegisterAccess.getInstance().getPSR(6), true);
                TitlePlayer.callback = callback;
                // These baselines enable checkStreamChanges; while they are -1, no stream change
                // is reported.
                audioStreamNumber = readAudioStreamNumber();
                subtitleStreamNumber = readSubtitleStreamNumber();
                maskedUoTable = readMaskedTable();
            }
        }
        catch (ServiceContextException e)
        {
            Logger.log(1, "Error finding autostart player", e);
        }
    }

    /**
     * Init without autostart.
     * @param factory The player factory to use.
     * @param context The xlet context of the app using the player.
     * @param eventSink The composite that will receive player events.
     * @param contextHandler Optional context handler.
     */
    public static void init(PlayerProvider factory, XletContext context, AppHost eventSink, ContextHandler contextHandler)
    {
        // The value is -1 until a playlist is opened.
        playListId = -1;
        TitlePlayer.xletContext = context;
        TitlePlayer.playerFactory = factory;
        TitlePlayer.eventSink = eventSink;

        if (contextHandler != null) // only bind ixc if context handler is used
        {
            TitlePlayer.contextHandler = contextHandler;
            bindTitleChangeHandler(eventSink);
        }
    }

    private static void bindTitleChangeHandler(AppHost eventSink)
    {
        try
        {
            // The handler is bound under the same name that unbindIxc later removes.
            IxcRegistry.bind(xletContext, getIxcName(), new LockHolder(eventSink));
        }
        catch (Exception e)
        {
            Logger.log(1, "", e);
        }
    }

    private static String getIxcName()
    {
        try
        {
            // The name is the first xlet argument when one exists. Missing or null arguments fall
            // back to the default, the null case through the catch.
            String[] args = (String[]) xletContext.getXletProperty(XletContext.ARGS);
            if (args.length > 0) return args[0];
            return "TitleChangeHandler";
        }
        catch (Exception e)
        {
            Logger.log(1, "Using default IXC name");
            return "TitleChangeHandler";
        }
    }

    private static void unbindIxc()
    {
        // only unbind ixc if context handler is used
        if (contextHandler == null) return;
        try
        {
            // Only NotBoundException is caught here; other failures propagate to terminate.
            IxcRegistry.unbind(xletContext, getIxcName());
        }
        catch (NotBoundException e)
        {
            Logger.log(1, "", e);
        }
    }

    private static void openLocator(BDLocator playlistLocator)
    {
        try
        {
            // a player already exists -> simply select the playlist
            if (player != null)
            {
                playListControl.selectPlayList(playlistLocator);
            }
            else
            {
                // The BD locator string is handed to the factory as a JMF MediaLocator.
                MediaLocator locator = new MediaLocator(playlistLocator.toString());
                Logger.log(1, String.valueOf(playlistLocator));
                Player newPlayer = playerFactory.createPlayer(locator);
                Logger.log(1, "ensurePlayerExists " + newPlayer);
                setPlayer(newPlayer, playlistLocator.getPlayListId(), false);
            }
        }
        catch (Exception e)
        {
            // Failures are only logged. The player then stays null, and the following prefetch
            // fails inside startPlaylist's catch.
            Logger.log(1, "EnsurePlayerExists", e);
        }
    }

    private static void setPlayer(Player p, int playListId, boolean externallyManaged)
    {
        // Listeners are created before registerControls because it attaches them. The same
        // instances are later removed in destroyPlayer, so they must not be recreated in between.
        TitlePlayer.player = p;
        TitlePlayer.externallyManaged = externallyManaged;
        Logger.log(1, "player =", p);
        TitlePlayer.playListId = playListId;
        controllerListener = new MediaControllerListener(eventSink);
        playbackListener = new PlaybackEventForwarder(eventSink);
        angleChangeListener = new AngleChangeRelay(eventSink);
        subtitleListener = new SubtitleEventRelay(eventSink);
        mediaSelectListener = new MediaSelectForwarder(eventSink);
        uoMaskTableListener = new UOMaskListener(eventSink);
        registerControls();
        // The controller listener is added last, after all controls are wired.
        player.addControllerListener(controllerListener);
    }

    /**
     * Prefetch the current player.
     */
    private static void prefetchPlayer()
    {
        // Clearing the flag lets onPrefetchComplete do its one-time setup for this prefetch.
        started = false;
        Logger.log(1, "prefetch player");
        player.prefetch();
    }

    /**
     * Destroy internal data structure.
     */
    public static void terminate()
    {
        Logger.log(1, "terminate");
        // No onStopping is sent on terminate.
        destroyPlayer(false);
        // Unbinding must precede clearing contextHandler, because unbindIxc does nothing once it
        // is null.
        unbindIxc();

        // make sure no dangling references to applications
        callback = null;
        contextHandler = null;
    }

    /**
     * Stop player and notify recipient before doing so.
     */
    public static void stopWithNotification()
    {
        destroyPlayer(true);
    }

    /**
     * Destroy player and set to null.
     * @param withNotification Indicate if an onStopping message should be fired.
     */
    private static void destroyPlayer(boolean withNotification)
    {
        Logger.log(1, "destroyPlayerWithStoppingNotification", player, withNotification);
        // Without a player this is a no-op, including the notification.
        if (player == null) return;

        if (withNotification)
        {
            Logger.log(1, "fireOnStopping");
            // Must run before player is cleared, since fireOnStopping returns early when player is
            // null.
            fireOnStopping();
        }

        if (mediaSelectControl != null)
        {
            mediaSelectControl.removeMediaSelectListener(mediaSelectListener);
        }
        if (uoMaskTableControl != null)
        {
            uoMaskTableControl.removeUOMaskTableEventListener(uoMaskTableListener);
        }
        // The subtitling, angle and playback controls are used here without null checks, so the
        // player is expected to expose them.
        subtitlingControl.removeSubtitleListener(subtitleListener);
        angleControl.removeAngleChangeListener(angleChangeListener);
        playbackControl.removePlaybackControlListener(playbackListener);
        Logger.log(1, "Removing playback control listener", playbackControl, playbackListener);
        player.removeControllerListener(controllerListener);

        if (!externallyManaged)
        {
            player.stop();
            try
            {
                // JMF refuses to deallocate a started clock with ClockStartedError, so the error
                // is swallowed.
                player.deallocate();
            }
            catch (ClockStartedError cse)
            {
                // a still started player cannot be deallocated; ignore
            }
            playerFactory.releasePlayer(player);
        }
        player = null;
        externallyManaged = false; // revert state value

        Logger.log(1, "player = null");
        playListControl = null;
        playListId = -1;
        // Clearing the callback means no event of the old playlist reaches it. startPlaylist sets
        // the new callback only after this.
        callback = null;
    }

    /**
     * Stop the player.
     */
    public static void stop()
    {
        stopPlayer(true);
    }

    /**
     * Stop player.
     * @param withNotification True when a notification should be sent prior to stopping.
     */
    static void stopPlayer(boolean withNotification)
    {
        Logger.log(1, "Stop");
        if (player != null)
        {
            if (withNotification)
            {
                fireOnStopping();
            }
            // The player is only stopped and stays registered. Use destroyPlayer to release it.
            player.stop();
            Logger.log(1, "stop returned", getState());
        }
    }

    /**
     * Fire an onStopping notification unless the media has ended.
     */
    static void fireOnStopping()
    {
        Logger.log(1, "firing onStopping getState", getState());
        // After end of media no onStopping is sent; onStart clears the flag again.
        if (endOfMedia || player == null) return;
        if (callback != null) callback.onStopping();
    }

    public static int getState()
    {
        // With no player the state reads as Unrealized.
        if (player == null) return Controller.Unrealized;
        return player.getState();
    }

    /**
     * Jump to a title.
     * @param titleNumber The title number.
     */
    public static void jumpTitle(int titleNumber)
    {
        try
        {
            Logger.log(1, "jumpTitle", titleNumber);
            SIManager manager = SIManager.createInstance();
            Object service = manager.getService(new BDLocator(null, titleNumber, -1));
            TitleContext context = (TitleContext) ServiceContextFactory.getInstance().getServiceContext(xletContext);
            context.start((Title) service, true);
        }
        catch (Exception e)
        {
            Logger.log(1, "", e);
        }
    }

    /**
     * Get the current presentation time.
     * @return The current time in nanoseconds.
     */
    public static long getMediaTime()
    {
        try
        {
            // Yields 0 with no player or on any error.
            if (player == null) return 0;
            return player.getMediaNanoseconds();
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    /**
     * Set the media time.
     * @param timeNs The time in nanoseconds.
     */
    public static void setMediaTime(long timeNs)
    {
        try
        {
            Logger.log(1, "setMediaTime", timeNs);
            // JMF Time(long) takes nanoseconds, so the value passes through unchanged. A null
            // player only produces a log entry.
            player.setMediaTime(new Time(timeNs));
        }
        catch (Exception e)
        {
            Logger.log(1, "", e);
        }
    }

    /**
     * Set if subtitles should be displayed.
     * @param display True to enable subtitles.
     */
    public static void showSubtitle(boolean display)
    {
        try
        {
            Logger.log(1, "showSubtitle", display);
            subtitlingControl.setSubtitling(display);
        }
        catch (Exception e)
        {
            Logger.log(1, "", e);
        }
    }

    /**
     * Get the currently selected subtitle stream.
     * @return The index of the selected stream.
     */
    public static int getSubtitleStream()
    {
        return subtitlingControl.getCurrentStreamNumber();
    }

    /**
     * Get if subtitles are enabled.
     * @return True when enabled.
     */
    public static boolean isSubtitlingOn()
    {
        return subtitlingControl.isSubtitlingOn();
    }

    /**
     * Get the index of the selected audio stream.
     * @return The index of the audio stream.
     */
    public static int getAudioStream()
    {
        return audioControl.getCurrentStreamNumber();
    }

    /**
     * Pause playback.
     */
    public static void pausePlayback()
    {
        // Rate 0 pauses and rate 1 plays at normal speed.
        setRate(0);
    }

    /**
     * Resume playback.
     */
    public static void resumePlayback()
    {
        setRate(1);
    }

    /**
     * Set the media rate.
     * @param rate The new speed.
     */
    public static void setRate(float rate)
    {
        try
        {
            Logger.log(1, "setRate", rate);
            player.setRate(rate);
        }
        catch (Exception e)
        {
            Logger.log(1, "", e);
        }
    }

    /**
     * Skip to playback item.
     * @param item The playback index.
     */
    public static void skipToPlayItem(int item)
    {
        try
        {
            Logger.log(1, "skipToPlayItem", item);
            playbackControl.skipToPlayItem(item);
        }
        catch (Exception e)
        {
            Logger.log(1, "", e);
        }
    }

    /**
     * Start playback at mark.
     * @param playListId The playlist ID.
     * @param mark The mark to start at.
     * @param callback The playback call to post notifications to.
     */
    public static void playPlaylistAtMark(int playListId, int mark, PlaybackCallback callback)
    {
        Logger.log(1, "playPlaylistAtMark", playListId, mark);
        // begin -1 skips the seek, and end -1 clears any stop time.
        startPlaylist(playListId, -1, mark, -1, -1, callback);
    }

    /**
     * Start playback at timecode.
     * @param playListId The playlist to start.
     * @param at The start timecode in nanoseconds.
     * @param callback The callback to notify.
     */
    public static void playPlaylistAtTime(int playListId, long at, PlaybackCallback callback)
    {
        Logger.log(1, "playPlaylistAtTime", playListId, at);
        // Mark 0 with end -1 plays from the given time to the end of the playlist.
        startPlaylist(playListId, -1, 0, at, -1, callback);
    }

    /**
     * Start playback in a timecode range.
     * @param playListId The playlist ID.
     * @param begin The start time.
     * @param end The end time.
     * @param callback The callback to notify.
     */
    public static void playPlaylist(int playListId, long begin, long end, PlaybackCallback callback)
    {
        startPlaylist(playListId, -1, 0, begin, end, callback);
    }

    private static void startPlaylist(int playListId, int playItem, int mark, long begin, long end, PlaybackCallback callback)
    {
        try
        {
            // The old player is stopped first, so its callback gets onStopping before being
            // cleared.
            stopWithNotification();
            openLocator(new BDLocator(null, -1, playListId, playItem, mark, null));

            // The -1 baselines suppress stream-change callbacks until onStart records fresh
            // values.
            audioStreamNumber = -1;
            subtitleStreamNumber = -1;
            maskedUoTable = null;

            TitlePlayer.playListId = playListId;
            // Set after stopWithNotification, which clears the callback.
            TitlePlayer.callback = callback;
            // Both times are consumed once in onPrefetchComplete; -1 means unset.
            startTime = begin;
            stopTime = end;
            // Prefetch runs last so the completion event sees the new times and callback.
            prefetchPlayer();
        }
        catch (Exception e)
        {
            Logger.log(1, "", e);
        }
    }

    private static void registerControls()
    {
        Control[] controls = player.getControls();
        // Each control takes only the first matching branch, so the order of the instanceof tests
        // decides the role.
        for (int i = 0; i < controls.length; i++)
        {
            if (controls[i] instanceof SubtitlingControl)
            {
                subtitlingControl = (SubtitlingControl) controls[i];
                subtitlingControl.addSubtitleListener(subtitleListener);
            }
            else if (controls[i] instanceof PlaybackControl)
            {
                playbackControl = (PlaybackControl) controls[i];
                playbackControl.addPlaybackControlListener(playbackListener);
                Logger.log(1, "Adding playback control listener", playbackControl, playbackListener);
            }
            else if (controls[i] instanceof PlayListChangeControl)
            {
                playListControl = (PlayListChangeControl) controls[i];
                Logger.log(1, "Playlist", playListControl.getCurrentPlayList());
            }
            else if (controls[i] instanceof PrimaryAudioControl)
            {
                audioControl = (AudioControl) controls[i];
            }
            else if (controls[i] instanceof SecondaryAudioControl)
            {
                secondaryAudioControl = (SecondaryAudioControl) controls[i];
            }
            else if (controls[i] instanceof AudioControl)
            {
                // A generic audio control is used only if no audio control is set yet.
                if (audioControl == null) audioControl = (AudioControl) controls[i];
            }
            else if (controls[i] instanceof AngleControl)
            {
                angleControl = (AngleControl) controls[i];
                angleControl.addAngleChangeListener(angleChangeListener);
            }
            else if (controls[i] instanceof AWTVideoSizeControl)
            {
                videoSizeControl = (AWTVideoSizeControl) controls[i];
            }
            else if (controls[i] instanceof PiPControl && !(controls[i] instanceof AsynchronousPiPControl))
            {
                pipControl = (PiPControl) controls[i];
            }
            else if (controls[i] instanceof PrimaryGainControl)
            {
                primaryGainControl = (PrimaryGainControl) controls[i];
            }
            else if (controls[i] instanceof SecondaryGainControl)
            {
                secondaryGainControl = (SecondaryGainControl) controls[i];
            }
            else if (controls[i] instanceof AsynchronousPiPControl)
            {
                asyncPipControl = (AsynchronousPiPControl) controls[i];
            }
            else if (controls[i] instanceof MediaSelectControl)
            {
                mediaSelectControl = (MediaSelectControl) controls[i];
                mediaSelectControl.addMediaSelectListener(mediaSelectListener);
            }
            else if (controls[i] instanceof UOMaskTableControl)
            {
                uoMaskTableControl = (UOMaskTableControl) controls[i];
                uoMaskTableControl.addUOMaskTableEventListener(uoMaskTableListener);
            }
        }
    }

    private static void handleEvent(ControllerEvent event)
    {
        // Events from any other controller, such as a replaced player, are ignored.
        if (event.getSourceController() != player) return;
        // Handled outside the chain below, so an event of this type still goes on to the matching
        // branch below if it has one.
        if (event instanceof MediaTimePositionChangedEvent) onTimePosition((MediaTimePositionChangedEvent) event);

        if (event instanceof StartEvent)
        {
            onStart();
        }
        else if (event instanceof EndOfMediaEvent)
        {
            onEndOfMedia();
        }
        else if (event instanceof StopAtTimeEvent)
        {
            onStopAtTime();
        }
        else if (event instanceof DataStarvedEvent)
        {
            onDataStarved();
        }
        else if (event instanceof PrefetchCompleteEvent)
        {
            onPrefetchComplete();
        }
        else if (event instanceof RateChangeEvent)
        {
            onRateChange();
        }
        else if (event instanceof ResourceWithdrawnEvent)
        {
            onResourceWithdrawn();
        }
        else if (event instanceof DurationUpdateEvent)
        {
            onDurationUpdate((DurationUpdateEvent) event);
        }
        else if (event instanceof MediaPresentedEvent)
        {
            onMediaPresented();
        }
    }

    private static void onMediaPresented()
    {
        // Callbacks fire only while the current playlist matches playListId. This drops events
        // still arriving for a previous playlist.
        if (playListId != getCurrentPlaylistId()) return;
        if (callback != null) callback.onMediaPresented();
    }

    /**
     * Called on duration update.
     * @param evt The DurationUpdateTime.
     */
    private static void onDurationUpdate(DurationUpdateEvent evt)
    {
        if (playListId != getCurrentPlaylistId()) return;
        if (callback != null) callback.onDurationUpdate(evt.getDuration().getNanoseconds());
    }

    /**
     * Called when resource is withdrawn.
     */
    private static void onResourceWithdrawn()
    {
        if (playListId != getCurrentPlaylistId()) return;
        if (callback != null) callback.onResourceWithdrawn();
    }

    /**
     * Called when data is starved.
     */
    private static void onDataStarved()
    {
        if (playListId != getCurrentPlaylistId()) return;
        if (callback != null) callback.onDataStarved();
    }

    /**
     * Called when the angle changes.
     * @param evt The AngleChangeEvent.
     */
    private static void onAngleChange(AngleChangeEvent evt)
    {
        if (playListId != getCurrentPlaylistId()) return;
        if (callback != null) callback.onAngleChange(evt.getAngle());
    }

    private static void checkStreamChanges()
    {
        // Change detection waits until both baselines are recorded by onStart or autostart.
        if (callback == null || audioStreamNumber == -1 || subtitleStreamNumber == -1) return;
        // notify only when the recorded stream number changed

        int newNumber = readAudioStreamNumber();
        if (audioStreamNumber != newNumber)
        {
            // The callback gets the control's stream number, not the compared register value.
            callback.onAudioStreamChanged(getAudioStream());
            audioStreamNumber = newNumber;
        }
        newNumber = readSubtitleStreamNumber();
        if (newNumber != subtitleStreamNumber)
        {
            callback.onSubtitleStreamChanged(getSubtitleStream(), isSubtitlingOn());
            subtitleStreamNumber = newNumber;
        }
    }

    private static void onSubtitleEvent(EventObject event)
    {
        if (event.getSource() != subtitlingControl) return;
        checkStreamChanges();
    }

    private static void onMediaSelect(MediaSelectEvent event)
    {
        // Only events whose source is the current player trigger a check.
        if (event.getSource() != player) return;
        checkStreamChanges();
    }

    /**
     * Called on stop at time.
     */
    private static void onStopAtTime()
    {
        if (playListId != getCurrentPlaylistId()) return;
        if (callback != null) callback.onClipEnd();
    }

    /**
     * Called on rate change.
     */
    private static void onRateChange()
    {
        if (playListId != getCurrentPlaylistId()) return;
        if (callback != null) callback.onRateChange();
    }

    /**
     * Called on prefetch completed.
     */
    private static void onPrefetchComplete()
    {
        // Setup runs once per prefetch; later completion events are ignored until prefetchPlayer
        // clears the flag.
        if (started) return;
        started = true;

        // The seek must happen before start.
        if (startTime >= 0)
        {
            setMediaTime(startTime);
        }
        if (stopTime >= 0)
        {
            player.setStopTime(new Time(stopTime));
        }
        else
        {
            // Resetting clears a stop time left from an earlier playlist.
            player.setStopTime(Clock.RESET);
        }

        startTime = -1;
        stopTime = -1;
        // The callback is told before playback starts.
        if (callback != null) callback.onPrefetchComplete();

        Logger.log(1, "start player");
        player.start();
    }

    /**
     * Called when the play item changes.
     * @param evt The PlaybackPlayItemEvent.
     */
    private static void onPlayItem(PlaybackPlayItemEvent evt)
    {
        if (playListId != getCurrentPlaylistId()) return;
        if (callback != null) callback.onPlayItem(evt.getPlayItem());
    }

    /**
     * Called to mark a playback mark.
     * @param evt The PlaybackMarkEvent.
     */
    private static void onMark(PlaybackMarkEvent evt)
    {
        if (playListId != getCurrentPlaylistId()) return;
        if (callback != null) callback.onMark(evt.getMark());
    }

    private static void updateMaskedTable()
    {
        if (uoMaskTableControl != null) maskedUoTable = readMaskedTable();
    }

    private static void onUoMasked(UOMaskedEvent event)
    {
        Logger.log(1, "uo masked:", event.getUOMaskPosition());
    }

    /**
     * Called when the movie starts.
     */
    private static void onStart()
    {
        // Cleared before the playlist guard, so onStopping works again even when the event is
        // filtered.
        endOfMedia = false;
        if (playListId != getCurrentPlaylistId()) return;
        if (callback != null) callback.onMediaStart();
        // The baselines are read at every start, so checkStreamChanges only reports changes after
        // this point.
        audioStreamNumber = readAudioStreamNumber();
        subtitleStreamNumber = readSubtitleStreamNumber();
        maskedUoTable = readMaskedTable();
    }

    /**
     * Get the currently playing playlist ID.
     * @return The playlist.
     */
    public static int getCurrentPlaylistId()
    {
        if (player == null) return playListId; // return assumed playlist id
        // Only the low 16 bits of PSR 6 count. Example: 0x00010005 gives 5.
        return RegisterAccess.getInstance().getPSR(6) & 0xFFFF;
    }

    /**
     * Called upon end of media.
     */
    private static void onEndOfMedia()
    {
        endOfMedia = true;

        // The baselines are cleared even when the playlist guard below filters the event.
        audioStreamNumber = -1;
        subtitleStreamNumber = -1;
        maskedUoTable = null;

        if (playListId != getCurrentPlaylistId()) return;
        if (callback != null) callback.onEndOfMedia();
    }

    /**
     * Called when the media time position changes.
     * @param evt The MediaTimePositionChangedEvent.
     */
    private static void onTimePosition(MediaTimePositionChangedEvent evt)
    {
        if (playListId != getCurrentPlaylistId()) return;
        if (callback != null) callback.onMediaTimeChanged(evt);
    }

    private static int readAudioStreamNumber()
    {
        return StreamIndexes.getIndex(1);
    }

    private static int readSubtitleStreamNumber()
    {
        return StreamIndexes.getIndex(2);
    }

    private static boolean[] readMaskedTable()
    {
        // Returns null when the player has no UO mask control.
        if (uoMaskTableControl != null) return uoMaskTableControl.getMaskedUOTable();
        return null;
    }

    /**
     * Get the player used to play back content.
     * @param context The XletContext of the Xlet.
     * @return The player or null if none was found.
     */
    public static Player findPlayer(XletContext context) throws ServiceContextException
    {
        ServiceContext serviceContext = ServiceContextFactory.getInstance().getServiceContext(context);
        ServiceContentHandler[] handlers = serviceContext.getServiceContentHandlers();
        // The first content handler that is a Player wins; null if there is none.
        for (int i = 0; i < handlers.length; i++)
        {
            if (handlers[i] instanceof Player)
            {
                return (Player) handlers[i];
            }
        }
        return null;
    }

    static void dispatch(ControllerEvent evt)
    {
        handleEvent(evt);
    }

    static void dispatch(PlaybackMarkEvent evt)
    {
        onMark(evt);
    }

    static void dispatch(PlaybackPlayItemEvent evt)
    {
        onPlayItem(evt);
    }

    static void dispatch(AngleChangeEvent evt)
    {
        onAngleChange(evt);
    }

    /**
     * Chosen only when the argument's static type matches no more specific overload.
     * onSubtitleEvent then drops it unless its source is the subtitling control.
     */
    static void dispatch(EventObject evt)
    {
        onSubtitleEvent(evt);
    }

    static void dispatch(MediaSelectEvent evt)
    {
        onMediaSelect(evt);
    }

    static void refreshUoMask()
    {
        // The table is re-read only when a UO mask control exists.
        updateMaskedTable();
    }

    static void dispatch(UOMaskedEvent evt)
    {
        // Masked operations are only logged.
        onUoMasked(evt);
    }
}

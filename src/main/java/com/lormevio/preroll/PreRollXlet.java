/*
 * Runs a pre-roll stage before the main disc title. onSetup reads the host and bootloader version,
 * builds a buffering sequence and an optional title animation, then creates and configures a
 * streaming player and registers for application-database events. Remote keys go through
 * keyPressed to the player and are ignored while the buffering sequence runs. A newDatabase event
 * for the configured playback title either replays a deferred jump or starts the buffering
 * sequence. exitPreRoll is the normal way out: it may restore the virtual file system from backup,
 * releases the player once and jumps to the ending title.
 */
package com.lormevio.preroll;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.bluray.ui.event.HRcEvent;
import org.dvb.application.AppsDatabase;
import org.dvb.application.AppsDatabaseEvent;
import org.dvb.application.AppsDatabaseEventListener;

import unnamed.TitlePlayer;
import unnamed.JarLoader;
import unnamed.DebugSettings;
import unnamed.Logger;
import unnamed.BaseXlet;
import unnamed.LogErrorHandler;
import unnamed.PreRollPaths;
import unnamed.TimerPair;
import unnamed.Config;
import unnamed.PreRollController;
import unnamed.PlayerFactory;
import unnamed.PreRollAnimation;
import unnamed.FrameSequencer;
import unnamed.AacsAttributes;
import unnamed.PrerollPlayer;
import unnamed.PlayerScreen;
import unnamed.StreamingEventListener;
import unnamed.PlayerProvider;
import unnamed.PathResolver;
import unnamed.PreRollChunkTask;
import unnamed.PreRollPlayer;
import unnamed.PlaylistSequence;
import unnamed.PreRollConfig;
import unnamed.PreRollStreamingDelegate;

public class PreRollXlet extends PlayerScreen implements Config, AppsDatabaseEventListener {
   
   /**
    * Created in createPlayerFactory, started in onPlaybackStart and set to null once stopped, so
    * key listening can only be stopped once.
    */
   private PreRollController keyController;
   /**
    * Its isRunning state drives isStartupRunning, which blocks every player key action while it is
    * true.
    */
   private BaseXlet bufferSequence;
   private FrameSequencer animationTrack;
   private FrameSequencer titleTrack;
   private PrerollPlayer prerollPlayer;
   private PreRollStreamingDelegate playerListener;
   private String host;
   private File budaRoot;
   private int bootloaderVersion;
   /**
    * Set when a jump is requested before the playback title is current; newDatabase clears it and
    * repeats the jump.
    */
   private boolean jumpPending = false;
   /**
    * Set when a jump is requested while the startup sequence is still running, instead of exiting
    * straight away.
    */
   private boolean endTitleWaiting = false;
   /**
    * Guards releasePlayer so the player is released only once, however many stop or exit paths
    * reach it.
    */
   private boolean playerReleased = false;
   
   protected void onSetup() {
      try {
         // Debug logging is switched on only for debug builds, before anything else logs.
         if (DebugSettings.isDebugEnabled()) {
            Logger.setLevel(400);
            Logger.setHandler(new LogErrorHandler());
         }
         
         // Without local storage nothing can be downloaded, so the pre-roll exits before any
         // player or listener is created.
         if (AacsAttributes.isLocalStorageLevelZero()) {
            Logger.log("Player has no local storage attached. Skipping Pre-roll.", 400);
            exitPreRoll();
            return;
         }

         // budaRoot and host must be set before createPlayer runs, because the player is built
         // from both.
         budaRoot = PreRollPaths.getBumfDirectory();
         host = resolveHost();
         bootloaderVersion = readBootloaderVersion();
         
         Logger.log("buda root: " + budaRoot.getAbsolutePath(), 400);
         Logger.log("host: " + host, 400);
         Logger.log("bootloader version: " + bootloaderVersion, 400);
         
         // The sequence is built before the player because it is handed to the player below.
         bufferSequence = createBufferSequence(PreRollConfig.ensureLoaded().getInitialBufferType());
         initTitleTrack();
      
         playerListener = new PreRollStreamingDelegate(this);
         prerollPlayer = createPlayer(host);
         
         // Id overrides are applied before initialize so that initialization already sees them.
         prerollPlayer.setIdOverrides(PreRollConfig.ensureLoaded().getApiOrgIdOverride(), PreRollConfig.ensureLoaded().getDiscIdOverride());
         prerollPlayer.initialize();
         prerollPlayer.setPlaybackListener(playerListener);
         prerollPlayer.setBufferSequence(bufferSequence);
         
         // When both stored rates are zero, the configured initial rate is put into both, so early
         // estimates do not start from zero. A configured rate of zero or less leaves them at
         // zero.
         TimerPair metrics = prerollPlayer.getMetrics();
         if (metrics.getReadRate() == 0 && metrics.getWriteRate() == 0) {
            Logger.log("Stored metrics have a read and write rate of 0.", 400);
            
            if (PreRollConfig.ensureLoaded().getInitialReadWriteRate() > 0) {
               metrics.resetReadRate();
               metrics.resetWriteRate();
               metrics.addReadRate(PreRollConfig.ensureLoaded().getInitialReadWriteRate());
               metrics.addWriteRate(PreRollConfig.ensureLoaded().getInitialReadWriteRate());

               Logger.log("Initial Read and Write Rates Set to " +
                  PreRollConfig.ensureLoaded().getInitialReadWriteRate() +
                  " bytes/second", 400);
            }
         }
         
         // Registered last; from here on newDatabase can start the buffering sequence, which by
         // now exists.
         AppsDatabase.getAppsDatabase().addListener(this);
         
      } catch (Throwable t) {
         Logger.log("PreRollXlet.loadResources() error", 400);
         Logger.logException(t);
         exitPreRoll();
      }
   }

   /**
    * Left empty so the base class does not build its draw buffer up front; ensureInitialized
    * builds it only when an animation is needed.
    */
   protected void createDrawBuffer() {
      
   }

   /**
    * Left empty for the same reason as createDrawBuffer; the base version runs through
    * ensureInitialized.
    */
   protected void createAnimations() {
      
   }

   /**
    * Frees the image memory of both tracks; each call does nothing if its track was never loaded.
    */
   protected void onShutdown() {
      releaseAnimationImages();
      releaseTitleTrackImages();
   }
   
   protected void onPlaybackStart() {
      startKeyListening();
      try {
         if (prerollPlayer != null) {
            prerollPlayer.start();
         }
      } catch (Exception e) {
         Logger.logException(e);
      }
   }
   
   /**
    * Keys are stopped before the player is released, so no key can reach a released player.
    */
   protected void onPlaybackStop() {
      stopKeyListening();
      releasePlayer();
   }
   
   /**
    * The key controller is created here, and its player is set as the factory's listener.
    */
   protected PlayerProvider createPlayerFactory() {
      keyController = new PreRollController(this);
      
      PlayerFactory playerFactory = new PlayerFactory();
      playerFactory.setListener(keyController.getPlayer());
      return playerFactory;
   }

   /**
    * With a playback title configured (not -1) that is not yet current, the jump is deferred, and
    * newDatabase calls this again once that title is current. Example: playback title 3 while
    * title 2 is current sets jumpPending. Otherwise it exits, unless the startup sequence is still
    * running, in which case endTitleWaiting is set and nothing else happens.
    */
   public void jumpToEndTitle() {
      Logger.log("jump to end title", 400);
      
      int playbackTitle = PreRollConfig.ensureLoaded().getTitlePlayback();
      if (playbackTitle != -1 && !PreRollPaths.isCurrentTitle(playbackTitle)) {
         setJumpPending(true);
      } else {
         if (isStartupRunning()) {
            Logger.log("jumpToEndTitle: startup sequence is running. waiting for it to finish.", 400);
            setEndTitleWaiting(true);
            return;
         }
         exitPreRoll();
      }
   }
   
   /**
    * The finally block ensures the player is released and the ending title is jumped to even when
    * the backup restore throws.
    */
   private void exitPreRoll() {
      try {
         Logger.log("Exiting Pre-roll", 400);

         if (PreRollConfig.ensureLoaded().isVfsRevert()) {
            PreRollPaths.updateFromBackup(budaRoot);
         }
      } catch (Throwable t) {
         Logger.logException(t);
      } finally {
         releasePlayer();
         TitlePlayer.jumpTitle(PreRollConfig.ensureLoaded().getTitleEnding());
      }
   }
   
   private void releasePlayer() {
      if (getPlayerReleased()) {
         return;
      }
      
      // When no player exists the flag stays false, but the listener removal below is still tried.
      if (prerollPlayer != null) {
         prerollPlayer.release();
         setPlayerReleased(true);
         // The listener is detached after release, so the player no longer holds this screen as
         // its listener.
         prerollPlayer.setPlaybackListener((StreamingEventListener) null);
         prerollPlayer = null;
      }
      
      try {
         // Stops further newDatabase callbacks once the player is gone.
         AppsDatabase.getAppsDatabase().removeListener(this);
      } catch (Exception e) {
         Logger.logException(e);
      }
   }
      
   /**
    * Maps remote keys to player actions; keys arriving after the player is released are dropped.
    */
   public void keyPressed(KeyEvent e) {
      Logger.log("PreRollXlet.keyPressed: " + e.getKeyCode(), 400);
      
      if (prerollPlayer == null) {
         Logger.log("prerollPlayer is null, blocking keyPress.", 400);
         return;
      }

      switch (e.getKeyCode()) {
         case KeyEvent.VK_PAUSE:
            togglePlayPause();
            break;
         case HRcEvent.VK_PLAY:
            playIfPaused();
            break;
         case HRcEvent.VK_TRACK_NEXT:
            fastForward();
            break;
         case HRcEvent.VK_POPUP_MENU:
            onJumpKey();
            break;
         case HRcEvent.VK_STILL_OFF:
            pauseIfPlaying();
            break;
         default:
            break;
      }      
   }

   /**
    * Each key action below does nothing while the startup sequence is running.
    */
   protected void fastForward() {
      if (!isStartupRunning()) {
         prerollPlayer.fastForward();
      }
   }

   protected void onJumpKey() {
      if (!isStartupRunning()) {
         jumpToEndTitle();
      }
   }
   
   protected void togglePlayPause() {
      if (!isStartupRunning()) {
         if (prerollPlayer.isPlaying()) {
            prerollPlayer.pause();
         } else {
            prerollPlayer.play();
         }
      }
   }
   
   protected void pauseIfPlaying() {
      if (!isStartupRunning()) {
         if (prerollPlayer.isPlaying()) {
            prerollPlayer.pause();
         }
      }
   }
   
   protected void playIfPaused() {
      if (!isStartupRunning()) {
         if (!prerollPlayer.isPlaying()) {
            prerollPlayer.play();
         }
      }
   }
   
   /**
    * Uses the budaRoot field, so it must run after onSetup has set it.
    */
   protected PrerollPlayer createPlayer(String host) {
      return new PreRollChunkTask(this, this, host, budaRoot, this);
   }

   /**
    * "animation" loads frames into animationTrack, which needs the draw buffer first. "playlist"
    * uses a dynamic playlist id when one is configured and resolves to a value other than -1, else
    * the configured list. Any other value, including null (equalsIgnoreCase returns false), gives
    * a plain PreRollPlayer.
    */
   protected BaseXlet createBufferSequence(String bufferType) {
      if ("animation".equalsIgnoreCase(bufferType)) {
         ensureInitialized();
         animationTrack = JarLoader.loadFromJarFolder(animations, PreRollConfig.ensureLoaded().getInitialAnimationDirectory(), PreRollConfig.ensureLoaded().getInitialAnimationFilename());
         return new PreRollAnimation(this, PreRollConfig.ensureLoaded().getInitialAnimationDuration());
      } else if ("playlist".equalsIgnoreCase(bufferType)) {
         if (PreRollConfig.ensureLoaded().hasDynamicBufferingPlaylist()) {
            Logger.log("preroll.properties configured for dynamic buffering playlists", 400);
            
            int dynamicId = PreRollConfig.ensureLoaded().resolveDynamicBufferingPlaylist();

            if (dynamicId != -1) {
               // use the dynamic id so long as it's valid
               Logger.log("playing dynamic playlist: " + dynamicId, 400);
               return new PlaylistSequence(this, dynamicId);
            } else {
               Logger.log("Invalid Dynamic Playlist ID. Playing default buffering playlists.", 400);
               int[] playlistIds = PreRollConfig.ensureLoaded().getBufferPlaylistIds();
               return new PlaylistSequence(this, playlistIds);
            }
         } else {
            Logger.log("playing buffering playlists defined in buffer.playlistId", 400);
            int[] playlistIds = PreRollConfig.ensureLoaded().getBufferPlaylistIds();
            return new PlaylistSequence(this, playlistIds);
         }
      } else {
         return new PreRollPlayer(this);
      }
   }
   
   /**
    * The title animation is loaded only when showing it is enabled; otherwise titleTrack stays
    * null.
    */
   protected void initTitleTrack() {
      if (PreRollConfig.ensureLoaded().isShowAnimation()) {
         ensureInitialized();
         titleTrack = JarLoader.loadFromJarFolder(animations, PreRollConfig.ensureLoaded().getAnimationDirectory(), PreRollConfig.ensureLoaded().getAnimationFilename());
      }
   }

   /**
    * animations is inherited and null until the base class builds it; the check lets both tracks
    * share one draw buffer.
    */
   private void ensureInitialized() {
      // initialize the animations only if necessary
      if (animations == null) {
         super.createDrawBuffer();
         super.createAnimations();
      }
   }
   
   /**
    * The start, stop and release methods below all check for null because a track exists only when
    * its config asks for it.
    */
   public void startAnimation() {
      if (animationTrack != null) {
         animationTrack.schedule();
      }
   }
   
   public void stopAnimation() {
      if (animationTrack != null) {
         animationTrack.release();
      }
   }
   
   public void releaseAnimationImages() {
      if (animationTrack != null) {
         animationTrack.releaseImages();
      }
   }
   
   public void startTitleTrack() {
      if (titleTrack != null) {
         titleTrack.schedule();
      }
   }
   
   public void stopTitleTrack() {
      if (titleTrack != null) {
         titleTrack.release();
      }
   }
   
   public void releaseTitleTrackImages() {
      if (titleTrack != null) {
         titleTrack.releaseImages();
      }
   }
   
   private void startKeyListening() {
      try {
         if (keyController != null) {
            keyController.start();
         }
      } catch (Throwable e) {
         Logger.logException(e);
      }
   }
   
   private void stopKeyListening() {
      try {
         if (keyController != null) {
            keyController.stop();
            keyController = null;
         }
      } catch (Throwable e) {
         Logger.logException(e);
      }
   }
   
   /**
    * False when no sequence exists, so keys are never blocked without one.
    */
   public boolean isStartupRunning() {
      return bufferSequence != null && bufferSequence.isRunning();
   }
   
   public boolean getJumpPending() {
      return jumpPending;
   }
   
   public void setJumpPending(boolean value) {
      jumpPending = value;
   }
   
   public boolean getEndTitleWaiting() {
      return endTitleWaiting;
   }
   
   public void setEndTitleWaiting(boolean value) {
      endTitleWaiting = value;
   }
   
   public boolean getPlayerReleased() {
      return playerReleased;
   }
   
   public void setPlayerReleased(boolean value) {
      playerReleased = value;
   }
   
   /**
    * Ignores database events until the configured playback title is current; a setting of -1 means
    * it never acts. It then either replays a deferred jump or starts the buffering sequence.
    */
   public void newDatabase(AppsDatabaseEvent e) {
      Logger.log("PreRollXlet.newDatabase: " + e, 300);
      
      // only act once the playback title's PSR value is set
      int playbackTitle = PreRollConfig.ensureLoaded().getTitlePlayback();
      if (playbackTitle == -1 || !PreRollPaths.isCurrentTitle(playbackTitle)) return;

      if (getJumpPending()) {
         setJumpPending(false);
         jumpToEndTitle();
      } else {
         bufferSequence.start();
      }
   }
   
   /**
    * Single-entry changes are not needed; only newDatabase is acted on.
    */
   public void entryAdded(AppsDatabaseEvent e) {}
   public void entryRemoved(AppsDatabaseEvent e) {}
   public void entryChanged(AppsDatabaseEvent e) {}

   /**
    * Jumps straight to the ending title only when the config asks to abort on a connection
    * timeout.
    */
   public void notifyTimeout() {
      if (PreRollConfig.ensureLoaded().isAbortOnConnectionTimeout()) {
         Logger.log("Connection Timeout. Jumping to End Title.", 400);
         TitlePlayer.jumpTitle(PreRollConfig.ensureLoaded().getTitleEnding());
      }
   }
   
   /**
    * A null or empty configured host falls back to the value read from the perm file.
    */
   private String resolveHost() {
      String host = PreRollConfig.ensureLoaded().getApiHost();
   
      if (host == null || host.length() <= 0) {
         host = PreRollPaths.readPermFile();
      }
   
      return host;
   }
   
   /**
    * Defaults to 1. The file path is made of tokens that PathResolver expands. In org_id_disc_id
    * mode the disc id is added as a further directory. A missing file, or a missing key
    * (parseInt(null) throws), keeps version at 1, logs the error and deletes the file.
    */
   private int readBootloaderVersion() {
      int version = 1;
      
      // this will contain $BUDA/$DISC_ORG_ID, or $BUDA/$DISC_ORG_ID/$DISC_ID
      // when the stream org id mode is org_id_disc_id.
      StringBuffer discBuda = new StringBuffer();
      discBuda.append("$BUDA/$DISC_ORG_ID");

      String mode = PreRollConfig.ensureLoaded().getStreamOrgId();
      if (mode != null && mode.equalsIgnoreCase("org_id_disc_id")) {
         discBuda.append("/$DISC_ID");
      }
      
      File feed = new File(PathResolver.resolvePath(discBuda.toString()), "feed.prp");
      
      try {
         Properties props = new Properties();
         FileInputStream in = new FileInputStream(feed);
         try {
            props.load(in);
            version = Integer.parseInt(props.getProperty("bootloaderVersion"));
         } finally {
            in.close();
         }
      } catch (Throwable t) {
         Logger.logException(t);
         // an unreadable feed file is discarded
         feed.delete();
      }
      
      return version;
   }
   
   /**
    * Static accessor that reads the version field of the given instance.
    */
   public static int getBootloaderVersion(PreRollXlet instance) {
      return instance.bootloaderVersion;
   }
}

// Example Blu-ray player (bdplayer): the JMF Player of a disc playlist, behind the BD-J stand-in's Manager.createPlayer.
package bdplayer;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.LinkedList;
import java.util.List;

import javax.media.Clock;
import javax.media.ClockStartedError;
import javax.media.Control;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.EndOfMediaEvent;
import javax.media.MediaLocator;
import javax.media.NoPlayerException;
import javax.media.Player;
import javax.media.PrefetchCompleteEvent;
import javax.media.RateChangeEvent;
import javax.media.StartEvent;
import javax.media.StopAtTimeEvent;
import javax.media.Time;
import javax.tv.locator.InvalidLocatorException;
import javax.tv.media.MediaSelectControl;
import javax.tv.media.MediaSelectListener;

import org.bluray.media.AngleChangeListener;
import org.bluray.media.AngleControl;
import org.bluray.media.PlayListChangeControl;
import org.bluray.media.PlaybackControl;
import org.bluray.media.PlaybackListener;
import org.bluray.media.PlaybackPlayItemEvent;
import org.bluray.media.PrimaryAudioControl;
import org.bluray.media.SubtitlingControl;
import org.bluray.media.UOMaskTableControl;
import org.bluray.media.UOMaskTableListener;
import org.bluray.net.BDLocator;
import org.dvb.media.SubtitleListener;

/**
 * Plays a disc playlist in time, on its own thread, which also sends all events. The playlist
 * lasts {@code stub.playlist.seconds} (default 6) and each play item {@code stub.playitem.seconds}
 * (default 2); both system properties are read when the player is created.
 */
public class PlaylistPlayer implements Player, Runnable {
    private static final int REALIZED = 300, PREFETCHED = 500, STARTED = 600;

    private final List controllerListeners = new ArrayList();
    private final List controlListeners = new ArrayList();
    private final LinkedList pending = new LinkedList();
    private final long length = nanos("stub.playlist.seconds", 6);
    private final long itemLength = Math.max(1, nanos("stub.playitem.seconds", 2));
    private final Control[] controls = new Control[] { new Playback(), new PlayListChange(), new Subtitling(),
            new Audio(), new Angle(), new MediaSelect(), new UOMaskTable() };
    private int state = REALIZED;
    private int playList;
    private long position; // media time (ns) at 'since'
    private long since;
    private float rate = 1;
    private long stopTime = -1;
    private int lastItem = -1;
    private boolean subtitling;
    private boolean closed;

    /** @return a player of the playlist of a bd:// locator (see BdUrl). */
    public static Player create(MediaLocator locator) throws NoPlayerException {
        int[] parts = BdUrl.parse(String.valueOf(locator));
        if (parts == null || parts[1] < 0) throw new NoPlayerException("not a bd:// playlist locator: " + locator);
        PlaylistPlayer player = new PlaylistPlayer(parts[1], parts[2]);
        Platform.addPlayer(player);
        Thread thread = new Thread(player, "Player of playlist " + parts[1]);
        thread.setDaemon(true);
        thread.start();
        return player;
    }

    private PlaylistPlayer(int playList, int item) {
        this.playList = playList;
        this.position = itemStart(item);
    }

    private static long nanos(String key, double seconds) {
        try {
            seconds = Double.parseDouble(System.getProperty(key, String.valueOf(seconds)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return (long) (seconds * 1e9);
    }

    private long itemStart(int item) {
        return item > 0 ? Math.min(item * itemLength, length) : 0;
    }

    private int itemCount() {
        return (int) ((length + itemLength - 1) / itemLength);
    }

    /** @return the media time now, from the position, the time since and the rate. */
    private long now() {
        long t = position;
        if (state == STARTED) t += (long) ((System.nanoTime() - since) * (double) rate);
        return Math.max(0, Math.min(t, length));
    }

    private void rebase() {
        position = now();
        since = System.nanoTime();
    }

    private void send(Object event) {
        pending.add(event);
        notifyAll();
    }

    /** The player's thread: advances the media time and sends the events, in order. */
    public void run() {
        while (true) {
            Object event;
            Object[] listeners;
            synchronized (this) {
                if (closed) return;
                if (pending.isEmpty()) tick();
                if (pending.isEmpty()) {
                    try {
                        wait(10);
                    } catch (InterruptedException e) {
                        return;
                    }
                    continue;
                }
                event = pending.removeFirst();
                listeners = (event instanceof ControllerEvent ? controllerListeners : controlListeners).toArray();
            }
            for (int i = 0; i < listeners.length; i++) {
                try {
                    if (event instanceof ControllerEvent) {
                        ((ControllerListener) listeners[i]).controllerUpdate((ControllerEvent) event);
                    } else if (listeners[i] instanceof PlaybackListener) {
                        ((PlaybackListener) listeners[i]).playItemReached((PlaybackPlayItemEvent) event);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }

    /** Play items reached, then the stop time or the end of the playlist. */
    private void tick() {
        if (state != STARTED) return;
        long t = now();
        boolean atStop = stopTime >= 0 && t >= stopTime;
        if (atStop) t = stopTime;
        int item = (int) (Math.min(t, length - 1) / itemLength);
        if (item != lastItem) {
            for (int i = (lastItem >= 0 && item > lastItem) ? lastItem + 1 : item; i <= item; i++) {
                send(new PlaybackPlayItemEvent(this, i));
            }
            lastItem = item;
        }
        if (atStop || t >= length) {
            position = t;
            state = PREFETCHED;
            stopTime = -1;
            send(atStop ? (Object) new StopAtTimeEvent(this) : new EndOfMediaEvent(this));
        }
    }

    // ---- Controller and Clock
    public synchronized int getState() { return state; }

    public synchronized void prefetch() {
        if (closed || state == STARTED) return;
        state = PREFETCHED;
        send(new PrefetchCompleteEvent(this));
    }

    /** Starts playing: PSR 6 = the playlist, StartEvent, then the play item event. */
    public synchronized void start() {
        if (closed || state == STARTED) return;
        state = STARTED;
        since = System.nanoTime();
        lastItem = -1;
        Platform.played(playList);
        send(new StartEvent(this));
    }

    /**
     * Sends no event, unlike JMF, whose stop posts a StopByRequestEvent to controller listeners.
     */
    public synchronized void stop() {
        if (state != STARTED) return;
        rebase();
        state = PREFETCHED;
    }

    /**
     * No DeallocateEvent is sent here, unlike JMF, which posts one when deallocate completes.
     */
    public synchronized void deallocate() {
        if (state == STARTED) throw new ClockStartedError("deallocate on a started player");
        if (state > REALIZED) state = REALIZED;
    }

    /**
     * Sends no ControllerClosedEvent, unlike a JMF player, which posts one on close.
     */
    public void close() {
        synchronized (this) {
            closed = true;
            state = 100;
            notifyAll();
        }
        Platform.removePlayer(this);
    }

    /**
     * Neither sends a StopTimeChangeEvent nor throws StopTimeSetError when a started player
     * already has a stop time; JMF does both.
     */
    public synchronized void setStopTime(Time time) {
        stopTime = (time == null || time == Clock.RESET || time.getNanoseconds() == Long.MAX_VALUE) ? -1 : time.getNanoseconds();
    }

    /**
     * Sends no MediaTimeSetEvent, unlike JMF, which posts one when the media time is set.
     */
    public synchronized void setMediaTime(Time time) {
        position = Math.max(0, Math.min(time.getNanoseconds(), length));
        since = System.nanoTime();
    }

    public synchronized long getMediaNanoseconds() { return now(); }

    /** 0 pauses, 1 is normal speed, more is faster. Sends a RateChangeEvent. */
    public synchronized float setRate(float factor) {
        rebase();
        rate = Math.max(0, factor);
        Platform.rateSet(rate);
        send(new RateChangeEvent(this));
        return rate;
    }

    public Control[] getControls() { return controls.clone(); }

    public synchronized void addControllerListener(ControllerListener listener) {
        if (!controllerListeners.contains(listener)) controllerListeners.add(listener);
    }

    public synchronized void removeControllerListener(ControllerListener listener) {
        controllerListeners.remove(listener);
    }

    private synchronized void addListener(EventListener listener) {
        if (!controlListeners.contains(listener)) controlListeners.add(listener);
    }

    private synchronized void removeListener(EventListener listener) {
        controlListeners.remove(listener);
    }

    public String toString() { return "PlaylistPlayer[playlist " + playList + "]"; }

    // ---- controls
    private class Playback implements PlaybackControl {
        public void addPlaybackControlListener(PlaybackListener listener) { addListener(listener); }

        public void removePlaybackControlListener(PlaybackListener listener) { removeListener(listener); }

        public void skipToPlayItem(int item) {
            synchronized (PlaylistPlayer.this) {
                if (item < 0 || item >= itemCount()) throw new IllegalArgumentException("no play item " + item);
                position = itemStart(item);
                since = System.nanoTime();
            }
        }
    }

    private class PlayListChange implements PlayListChangeControl {
        /** Switches to the playlist (from its item or mark 0); a started player plays it on. */
        public void selectPlayList(BDLocator locator) throws InvalidLocatorException {
            int[] parts = BdUrl.parse(String.valueOf(locator));
            if (parts == null || parts[1] < 0) throw new InvalidLocatorException("not a playlist locator: " + locator);
            synchronized (PlaylistPlayer.this) {
                playList = parts[1];
                position = itemStart(parts[2]);
                since = System.nanoTime();
                lastItem = -1;
                if (state == STARTED) Platform.played(playList);
            }
        }

        public BDLocator getCurrentPlayList() {
            try {
                synchronized (PlaylistPlayer.this) {
                    return new BDLocator(null, -1, playList);
                }
            } catch (org.davic.net.InvalidLocatorException e) {
                return null;
            }
        }
    }

    private class Subtitling implements SubtitlingControl {
        public int getCurrentStreamNumber() { return Platform.getPSR(2); }

        public boolean isSubtitlingOn() { return subtitling; }

        public boolean setSubtitling(boolean on) {
            boolean was = subtitling;
            subtitling = on;
            return was;
        }

        public void addSubtitleListener(SubtitleListener listener) { addListener(listener); }

        public void removeSubtitleListener(SubtitleListener listener) { removeListener(listener); }
    }

    private class Audio implements PrimaryAudioControl {
        public int getCurrentStreamNumber() { return Platform.getPSR(1); }
    }

    private class Angle implements AngleControl {
        public void addAngleChangeListener(AngleChangeListener listener) { addListener(listener); }

        public void removeAngleChangeListener(AngleChangeListener listener) { removeListener(listener); }
    }

    private class MediaSelect implements MediaSelectControl {
        public void addMediaSelectListener(MediaSelectListener listener) { addListener(listener); }

        public void removeMediaSelectListener(MediaSelectListener listener) { removeListener(listener); }
    }

    private class UOMaskTable implements UOMaskTableControl {
        public void addUOMaskTableEventListener(UOMaskTableListener listener) { addListener(listener); }

        public void removeUOMaskTableEventListener(UOMaskTableListener listener) { removeListener(listener); }

        /**
         * A fresh table with every entry false, so this stub never masks a user operation; a disc
         * player reports the masks of the current playlist.
         */
        public boolean[] getMaskedUOTable() { return new boolean[64]; }
    }
}

// Example Blu-ray player (bdplayer): the player's state behind the BD-J platform stand-in, reset on each start.
package bdplayer;

import java.awt.Dimension;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dvb.application.AppsDatabase;
import org.dvb.application.AppsDatabaseEvent;
import org.dvb.application.AppsDatabaseEventListener;

/**
 * All mutable state of the stand-in platform: registers, enabled clips, VFS updates, what was
 * played, resolution changes, IXC bindings and AppsDatabase listeners. The getters give copies.
 */
public final class Platform {
    private static final int[] psr = new int[128];
    private static final int[] gpr = new int[4096];
    private static final List enabledClips = new ArrayList();
    private static final List vfsUpdates = new ArrayList();
    private static final List playedPlaylists = new ArrayList();
    private static final List rates = new ArrayList();
    private static final List resolutions = new ArrayList();
    private static final List appsListeners = new ArrayList();
    private static final List players = new ArrayList();
    private static final Map ixc = new HashMap();
    private static Dimension video = new Dimension(1920, 1080);
    private static DiscPlayer discPlayer;

    private Platform() {}

    /** Resets the state for a new run: PSR 4 = title, PSR 13 = 8, all else cleared. */
    public static void reset(int title) {
        synchronized (Platform.class) {
            java.util.Arrays.fill(psr, 0);
            java.util.Arrays.fill(gpr, 0);
            psr[1] = 1; // audio stream
            psr[2] = 1; // subtitle stream
            psr[3] = 1; // angle
            psr[4] = title;
            psr[6] = 0xFFFF; // no playlist yet
            psr[13] = 8; // parental level
            enabledClips.clear();
            vfsUpdates.clear();
            playedPlaylists.clear();
            rates.clear();
            resolutions.clear();
            appsListeners.clear();
            ixc.clear();
            video = new Dimension(1920, 1080);
        }
        closePlayers();
        Screen.reset();
    }

    /** Closes the players still open. */
    public static void closePlayers() {
        Object[] open;
        synchronized (Platform.class) {
            // Copied under the lock and closed outside it, so a close that changes the list does
            // not break the loop.
            open = players.toArray();
        }
        for (int i = 0; i < open.length; i++) ((PlaylistPlayer) open[i]).close();
    }

    static void print(String line) {
        System.out.println(line);
    }

    static synchronized void setDiscPlayer(DiscPlayer player) { discPlayer = player; }

    // ---- registers
    private static void check(int[] regs, int num) {
        if (num < 0 || num >= regs.length) throw new IllegalArgumentException("register " + num);
    }

    public static synchronized int getPSR(int num) {
        check(psr, num);
        return psr[num];
    }

    public static synchronized void setPSR(int num, int value) {
        check(psr, num);
        psr[num] = value;
    }

    public static synchronized int getGPR(int num) {
        check(gpr, num);
        return gpr[num];
    }

    public static void setGPR(int num, int value) {
        synchronized (Platform.class) {
            check(gpr, num);
            gpr[num] = value;
        }
        print("GPR " + num + " = " + value);
    }

    // ---- virtual file system and local storage
    public static boolean enableClip(String path) {
        if (!new File(path).isFile()) return false;
        synchronized (Platform.class) {
            if (!enabledClips.contains(path)) enabledClips.add(path);
        }
        print("Clip enabled: " + path);
        return true;
    }

    public static boolean disableClip(String path) {
        synchronized (Platform.class) {
            enabledClips.remove(path);
        }
        if (!new File(path).isFile()) return false;
        print("Clip disabled: " + path);
        return true;
    }

    public static void requestUpdating(String manifest, String signature) {
        synchronized (Platform.class) {
            vfsUpdates.add(new String[] { manifest, signature });
        }
        print("VFS update requested: " + manifest + " " + signature);
    }

    /** @return the free space of the BUDA folder, capped by system property stub.buda.freeSpace (bytes). */
    public static long getBudaFreeSpace() {
        String root = System.getProperty("bluray.bindingunit.root");
        // With no bluray.bindingunit.root the free space is 0, whatever the cap says.
        long free = root == null ? 0 : new File(root).getUsableSpace();
        String cap = System.getProperty("stub.buda.freeSpace");
        if (cap != null && cap.trim().length() > 0) free = Math.min(free, Long.parseLong(cap.trim()));
        return free;
    }

    /** @return the disc id: hex of the 16 bytes at 0x2C of $VFS/CERTIFICATE/id.bdmv. */
    public static String getDiscId() {
        byte[] id = new byte[16];
        try {
            RandomAccessFile file = new RandomAccessFile(new File(System.getProperty("bluray.vfs.root"), "CERTIFICATE/id.bdmv"), "r");
            try {
                file.seek(0x2C);
                file.readFully(id);
            } finally {
                file.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hex(id);
    }

    static String hex(byte[] bytes) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            buffer.append(Character.forDigit((bytes[i] >> 4) & 15, 16)).append(Character.forDigit(bytes[i] & 15, 16));
        }
        return buffer.toString();
    }

    // ---- playback
    static synchronized void addPlayer(PlaylistPlayer player) { players.add(player); }

    static synchronized void removePlayer(PlaylistPlayer player) { players.remove(player); }

    static void played(int playList) {
        synchronized (Platform.class) {
            psr[6] = playList;
            playedPlaylists.add(Integer.valueOf(playList));
        }
        print("Playlist played: " + playList);
    }

    static synchronized void rateSet(float rate) { rates.add(Float.valueOf(rate)); }

    public static synchronized Dimension getVideoResolution() { return new Dimension(video); }

    public static void setVideoResolution(Dimension size) {
        synchronized (Platform.class) {
            video = new Dimension(size);
            resolutions.add(new Dimension(size));
        }
        print("Resolution change: " + size.width + "x" + size.height);
    }

    // ---- titles and applications
    /** The title jump of TitleContext.start: PSR 4 = title, then the example hears of it on another thread. */
    public static void titleJump(final int title) {
        final DiscPlayer player;
        synchronized (Platform.class) {
            psr[4] = title;
            player = discPlayer;
        }
        if (player == null) return;
        // The example is told on its own thread, so titleJump returns before onTitleJump runs.
        new Thread("Title jump " + title) {
            public void run() { player.onTitleJump(title); }
        }.start();
    }

    public static synchronized void addAppsListener(AppsDatabaseEventListener listener) {
        if (!appsListeners.contains(listener)) appsListeners.add(listener);
    }

    public static synchronized void removeAppsListener(AppsDatabaseEventListener listener) {
        appsListeners.remove(listener);
    }

    /** Sends newDatabase to the AppsDatabase listeners, on the calling thread. */
    public static void fireNewDatabase() {
        Object[] listeners;
        synchronized (Platform.class) {
            // Copied under the lock, so a listener may add or remove listeners while it is told.
            listeners = appsListeners.toArray();
        }
        for (int i = 0; i < listeners.length; i++) {
            ((AppsDatabaseEventListener) listeners[i]).newDatabase(new AppsDatabaseEvent(AppsDatabase.getAppsDatabase()));
        }
    }

    public static synchronized boolean ixcBind(String name, Object object) {
        if (ixc.containsKey(name)) return false;
        ixc.put(name, object);
        return true;
    }

    public static synchronized boolean ixcUnbind(String name) {
        return ixc.remove(name) != null;
    }

    // ---- records, for tests
    /** @return the paths of the clips enabled now. */
    public static synchronized List getEnabledClips() { return new ArrayList(enabledClips); }

    /** @return the VFS updates requested: String[] {manifest, signature}. */
    public static synchronized List getVfsUpdates() { return new ArrayList(vfsUpdates); }

    /** @return the playlist ids started, in order (Integer). */
    public static synchronized List getPlayedPlaylists() { return new ArrayList(playedPlaylists); }

    /** @return the rates set on players, in order (Float). */
    public static synchronized List getRates() { return new ArrayList(rates); }

    /** @return the video resolutions set, in order (Dimension). */
    public static synchronized List getResolutions() { return new ArrayList(resolutions); }
}

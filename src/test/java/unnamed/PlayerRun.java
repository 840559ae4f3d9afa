package unnamed;

import java.io.File;
import java.util.List;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

import adservice.AdService;
import bdplayer.DiscPlayer;
import bdplayer.Platform;

/**
 * A run of the xlet as the example player starts it, against the ad service
 * stand-in on this machine, in a folder of its own. Playlists last 3 s with
 * 1 s play items; there is no buffering sequence unless a test sets one.
 */
class PlayerRun extends ExternalResource {
    private final TemporaryFolder folder = new TemporaryFolder();
    AdService service;
    DiscPlayer player;

    protected void before() throws Throwable {
        folder.create();
        // These are JVM-wide properties. after() clears only stub.buda.freeSpace, so a test that
        // overrides these values keeps its override until the next before() sets them again.
        System.setProperty("stub.playlist.seconds", "3");
        System.setProperty("stub.playitem.seconds", "1");
        // Port 0 takes any free port, which the player gets through api.url.host.
        service = new AdService(0);
        service.start();
        player = new DiscPlayer(folder.newFolder("player"), new File("target/classes"));
        player.setSetting("api.url.host", "localhost:" + service.getPort());
        player.setSetting("initial.buffer.type", "none");
        player.setSetting("playback.show.animation", "false");
    }

    protected void after() {
        player.stop();
        service.stop();
        System.clearProperty("stub.buda.freeSpace");
        folder.delete();
    }

    /** @return a new folder of the run */
    File newFolder(String name) throws Exception {
        return folder.newFolder(name);
    }

    /** @return the number of ad service log lines that contain the text */
    int requests(String text) {
        // getLog returns a copy, so counting does not race the server's handler threads.
        List log = service.getLog();
        int count = 0;
        for (int i = 0; i < log.size(); i++) {
            if (((String) log.get(i)).indexOf(text) >= 0) {
                count++;
            }
        }
        return count;
    }

    /** Waits until the player has played the playlist. */
    static void awaitPlaylist(int playlist, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        // The method throws AssertionError once the timeout has passed without the playlist being
        // played.
        while (!Platform.getPlayedPlaylists().contains(new Integer(playlist))) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("playlist " + playlist + " not played: " + Platform.getPlayedPlaylists());
            }
            Thread.sleep(50);
        }
    }
}

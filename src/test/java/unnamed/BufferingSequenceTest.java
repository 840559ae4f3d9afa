package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;

import com.lormevio.preroll.PreRollXlet;

import bdplayer.Platform;

/** The buffering sequence that createBufferSequence builds from initial.buffer.type. */
public class BufferingSequenceTest {
    @Rule
    public PlayerRun run = new PlayerRun();

    @Test
    public void animationHoldsPlaybackUntilItEnds() throws Exception {
        run.player.setSetting("initial.buffer.type", "animation");
        run.player.setSetting("initial.animation.duration", "2");
        run.player.start();

        Thread.sleep(1200);
        // After 1.2 s of a 2 s animation the top byte of the centre pixel is 0xCC and no playlist
        // has played. Once playlist 101 starts, the pixel is cleared to 0.
        assertEquals(0xCC, run.player.getScreen().getRGB(800, 450) >>> 24);
        assertTrue(Platform.getPlayedPlaylists().isEmpty());
        PlayerRun.awaitPlaylist(101, 5000);
        assertEquals(0, run.player.getScreen().getRGB(800, 450));
    }

    @Test
    public void playlistsPlayInTurnThenTheLogoGprIsSet() throws Exception {
        run.player.setSetting("initial.buffer.type", "playlist");
        // The -1 in the list is skipped, so only 7 and 8 play before 101. Afterwards GPR 100 must
        // be 1.
        run.player.setSetting("buffer.playlistId", "7,-1,8");
        run.player.start();

        PlayerRun.awaitPlaylist(101, 15000);
        assertEquals(Arrays.asList(new Integer[] { new Integer(7), new Integer(8), new Integer(101) }),
                Platform.getPlayedPlaylists());
        assertEquals(1, Platform.getGPR(100));
    }

    @Test
    public void noneBeginsPlaybackAtOnce() throws Exception {
        run.player.start();

        PlayerRun.awaitPlaylist(101, 5000);
        assertEquals(new Integer(101), Platform.getPlayedPlaylists().get(0));
    }

    @Test
    public void dynamicPlaylistIsChosenByTheGpr() throws Exception {
        run.player.setSetting("initial.buffer.type", "playlist");
        // GPR 50 holds the key 3, so dynamicBufferingPlaylist.3 picks playlist 9.
        run.player.setSetting("gpr.dynamicBufferingPlaylist", "50");
        run.player.setSetting("dynamicBufferingPlaylist.3", "9");
        run.player.setGPR(50, 3);
        run.player.start();

        PlayerRun.awaitPlaylist(101, 10000);
        assertEquals(new Integer(9), Platform.getPlayedPlaylists().get(0));
    }

    @Test
    public void dynamicPlaylistWithoutItsKeyIsRefused() throws Exception {
        File settings = new File(run.newFolder("settings"), "preroll.properties");
        FileWriter out = new FileWriter(settings);
        out.write("gpr.dynamicBufferingPlaylist=50\ndynamicBufferingPlaylist.3=9\n");
        out.close();
        // GPR 50 holds 4, but only key 3 is set, so no playlist is found and -1 comes back.
        Platform.setGPR(50, 4);

        // PreRollConfig gets the path relative to the working directory.
        String path = new File(".").getCanonicalFile().toPath().relativize(settings.toPath()).toString();
        assertEquals(-1, new PreRollConfig(path).resolveDynamicBufferingPlaylist());
    }

    @Test
    public void playbackBeginsWhenBothTheContentIsReadyAndTheSequenceEnded() throws Exception {
        // complete and finish may come in either order; playback must begin only after both, and
        // exactly once.
        List calls = new ArrayList();
        PreRollPlayer readyFirst = new PreRollPlayer(new PreRollXlet());
        readyFirst.setController(controller(calls));
        readyFirst.complete();
        assertFalse(calls.contains("beginPlayback"));
        readyFirst.finish();
        assertEquals(1, count(calls, "beginPlayback"));

        calls.clear();
        PreRollPlayer endedFirst = new PreRollPlayer(new PreRollXlet());
        endedFirst.setController(controller(calls));
        endedFirst.finish();
        assertFalse(calls.contains("beginPlayback"));
        endedFirst.complete();
        assertEquals(1, count(calls, "beginPlayback"));
    }

    /** A controller that is buffering before playback and records the calls it gets. */
    private static SegmentController controller(final List calls) {
        return (SegmentController) Proxy.newProxyInstance(SegmentController.class.getClassLoader(),
                new Class[] { SegmentController.class }, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        calls.add(method.getName());
                        // Every other call returns null. A proxy returning null for a primitive
                        // return type throws, so the players may call only such methods besides
                        // this one.
                        return method.getName().equals("isBufferingBeforePlayback") ? Boolean.TRUE : null;
                    }
                });
    }

    private static int count(List calls, String name) {
        int n = 0;
        for (int i = 0; i < calls.size(); i++) {
            n += name.equals(calls.get(i)) ? 1 : 0;
        }
        return n;
    }
}

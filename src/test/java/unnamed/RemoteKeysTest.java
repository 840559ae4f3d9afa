package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;

import bdplayer.Platform;

/** The remote's keys, from the scene's component to the player. */
public class RemoteKeysTest {
    @Rule
    public PlayerRun run = new PlayerRun();

    @Test
    public void keysPauseResumeFastForwardAndSkip() throws Exception {
        // Ten-second playlists keep 101 playing while the keys below are pressed. This overrides
        // the 3 s set in before().
        System.setProperty("stub.playlist.seconds", "10");
        run.player.start();
        PlayerRun.awaitPlaylist(101, 10000);

        // Key 19 toggles between rates 0 and 1, and 415 resumes to rate 1.
        run.player.pressKey(19);
        awaitRate(0);
        run.player.pressKey(415);
        awaitRate(1);
        run.player.pressKey(19);
        awaitRate(0);
        run.player.pressKey(19);
        awaitRate(1);
        // Key 425 sets rate 2. Key 461 then jumps to title 2 without playing 102.
        run.player.pressKey(425);
        awaitRate(2);
        run.player.pressKey(461);
        assertEquals(2, run.player.awaitTitleJump(3000));
        assertTrue(!Platform.getPlayedPlaylists().contains(new Integer(102)));
    }

    @Test
    public void keysAreIgnoredWhileTheSequenceRuns() throws Exception {
        run.player.setSetting("initial.buffer.type", "animation");
        run.player.setSetting("initial.animation.duration", "4");
        run.player.start();
        // At 1.5 s the 4 s animation is still running, so key 461 must be ignored: no jump comes
        // by 3 s. Playback starts afterwards.
        Thread.sleep(1500);

        run.player.pressKey(461);
        assertEquals(-1, run.player.awaitTitleJump(1500));
        PlayerRun.awaitPlaylist(101, 5000);
    }

    @Test
    public void aListenerThatRemovesItselfOnAKeyLeavesTheOthersTheirKey() {
        DisplayManager.init(null);
        final List heard = new ArrayList();
        DisplayManager.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                // The listener removes itself during dispatch. The other listener must still get
                // that same key, and the second key reaches only the other listener.
                DisplayManager.removeKeyListener(this);
                heard.add("once");
            }
        });
        DisplayManager.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                heard.add("always");
            }
        });
        KeyEvent key = new KeyEvent(new Canvas(), KeyEvent.KEY_PRESSED, 0, 0, 19, KeyEvent.CHAR_UNDEFINED);
        DisplayManager.dispatchKeyEvent(key, KeyEvent.KEY_PRESSED);
        DisplayManager.dispatchKeyEvent(key, KeyEvent.KEY_PRESSED);
        DisplayManager.shutdown();

        assertEquals(Arrays.asList(new String[] { "once", "always", "always" }), heard);
    }

    /** Waits until the last rate the player was given is the one expected. */
    private static void awaitRate(float rate) throws InterruptedException {
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            List rates = Platform.getRates();
            // Only the latest rate counts; earlier rates stay in the list.
            if (!rates.isEmpty() && ((Float) rates.get(rates.size() - 1)).floatValue() == rate) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("rate " + rate + " not set: " + Platform.getRates());
    }
}

package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;

import bdplayer.DiscPlayer;
import bdplayer.Platform;

/** The xlet starts its thread, steps its animation on each pass, and ends it when destroyed. */
public class LifeCycleTest {
    @Rule
    public PlayerRun run = new PlayerRun();

    @Test
    public void startTickAndDestroy() throws Exception {
        run.player.setSetting("initial.buffer.type", "animation");
        run.player.setSetting("initial.animation.duration", "60");
        run.player.start();

        // the spinner's light square moves from frame to frame as the loop ticks
        boolean lit = false;
        boolean dark = false;
        for (int i = 0; i < 100 && !(lit && dark); i++) {
            // The pixel is sampled every 50 ms for up to 5 s. The loop stops once both the lit and
            // the dark colour have been seen at that point.
            int rgb = run.player.getScreen().getRGB(928 + 16, 508 + 16);
            lit |= rgb == 0xFFFFFFFF;
            dark |= rgb == 0xFF5A5A5A;
            Thread.sleep(50);
        }
        assertTrue("first frame shown", lit);
        assertTrue("later frame shown", dark);
        // Stopping only after six chunks were served lets the checks below show that destroy
        // disables the clips and empties the STREAM folder.
        awaitChunks(6);

        run.player.stop();
        // A timeout of 0 only checks that no jump was made, without waiting for one.
        assertEquals(-1, run.player.awaitTitleJump(0));
        assertFalse(appThreadAlive());
        assertTrue(Platform.getEnabledClips().isEmpty());
        assertEquals(0, new File(run.player.getBudaRoot(), DiscPlayer.ORG_ID + "/BDMV/STREAM").list().length);
    }

    private void awaitChunks(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (run.requests(".m2ts -> 200") < count && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        // The 300 ms pause is taken whether the count was reached or the 10 s ran out. No failure
        // is raised here.
        Thread.sleep(300);
    }

    /** @return true if the xlet's application thread is still alive after a second */
    private static boolean appThreadAlive() throws InterruptedException {
        // The loop polls for up to 20 × 50 ms = 1 s for the thread to end.
        for (int wait = 0; wait < 20 && findAppThread(); wait++) {
            Thread.sleep(50);
        }
        return findAppThread();
    }

    private static boolean findAppThread() {
        // The 10 spare slots allow for threads started between activeCount and enumerate, since
        // enumerate silently drops any that do not fit.
        Thread[] threads = new Thread[Thread.activeCount() + 10];
        int count = Thread.enumerate(threads);
        for (int i = 0; i < count; i++) {
            if (threads[i].getName().startsWith("App[")) {
                return true;
            }
        }
        return false;
    }
}

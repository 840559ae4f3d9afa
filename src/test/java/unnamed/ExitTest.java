package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;

import bdplayer.DiscPlayer;
import bdplayer.Platform;

/** The skip without local storage, the VFS revert and the held jump, from the xlet's start. */
public class ExitTest {
    @Rule
    public PlayerRun run = new PlayerRun();

    @Test
    public void noLocalStorageSkipsToTheEndTitle() throws Exception {
        run.player.setLocalStorageLevel(0);
        run.player.setSetting("debug", "true");
        run.player.start();

        assertEquals(2, run.player.awaitTitleJump(10000));
        assertEquals(0, run.service.getLog().size());
        File log = new File(run.player.getBudaRoot(), DiscPlayer.ORG_ID + "/" + Platform.getDiscId() + "/preroll.log");
        assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8")
                .contains("Player has no local storage attached. Skipping Pre-roll."));
    }

    @Test
    public void exitRevertsTheVfsFromTheBackup() throws Exception {
        File org = new File(run.player.getBudaRoot(), DiscPlayer.ORG_ID);
        // The boot.xml and boot.bin under common/ act as the backup. On exit they are copied to
        // temp/ and passed as a single VFS update, xml path first.
        write(new File(org, "common/boot.xml"), "<bumf/>");
        write(new File(org, "common/boot.bin"), "signature");
        run.player.setSetting("vfs.revert", "true");
        // With the service down the run cannot fetch an ad, yet the title jump must still arrive.
        run.service.stop();
        run.player.start();

        assertEquals(2, run.player.awaitTitleJump(10000));
        assertEquals("<bumf/>", new String(Files.readAllBytes(new File(org, "temp/boot.xml").toPath()), "UTF-8"));
        assertEquals(1, Platform.getVfsUpdates().size());
        assertArrayEquals(new String[] { new File(org, "temp/boot.xml").getAbsolutePath(),
                new File(org, "temp/boot.bin").getAbsolutePath() }, (String[]) Platform.getVfsUpdates().get(0));
    }

    @Test
    public void jumpWaitsForThePlaybackTitle() throws Exception {
        run.player.setSetting("title.playback", "5");
        run.service.stop();
        run.player.start();

        // GPR 102 is already 1, but no jump comes within 3 s until title 5, the configured
        // playback title, is selected.
        assertEquals(-1, run.player.awaitTitleJump(3000));
        assertEquals(1, Platform.getGPR(102));
        run.player.selectTitle(5);
        assertEquals(2, run.player.awaitTitleJump(5000));
    }

    @Test
    public void jumpWaitsForTheBufferingSequenceToEnd() throws Exception {
        run.player.setSetting("initial.buffer.type", "animation");
        run.player.setSetting("initial.animation.duration", "3");
        run.service.setFailAction("GetNextPreroll");
        run.player.start();

        // The failed GetNextPreroll sets GPR 102 at once, but the 3 s animation holds the jump
        // back past the first 1.5 s.
        assertEquals(-1, run.player.awaitTitleJump(1500));
        assertEquals(1, Platform.getGPR(102));
        assertEquals(2, run.player.awaitTitleJump(5000));
    }

    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }
}

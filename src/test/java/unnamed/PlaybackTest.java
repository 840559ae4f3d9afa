package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;

import bdplayer.DiscPlayer;
import bdplayer.Platform;

/** Playing the downloaded pre-roll, rebuffering, reporting stats, and ending it. */
public class PlaybackTest {
    @Rule
    public PlayerRun run = new PlayerRun();

    @Test
    public void adIsPlayedToItsEndThenTheEndTitle() throws Exception {
        run.service.setContentViewCount(1);
        run.player.start();
        PlayerRun.awaitPlaylist(101, 10000);
        // The first chunk, 10101, must go disabled while the last one, 10103, is still enabled.
        assertTrue("the played chunk is disabled while the rest plays", awaitClips(false, true));

        assertEquals(2, run.player.awaitTitleJump(15000));
        assertEquals(Arrays.asList(new Integer[] { new Integer(101) }), Platform.getPlayedPlaylists());
        assertEquals(1, Platform.getGPR(101));
        assertEquals(0, Platform.getGPR(102));
        // Exactly one report is expected, for the ad at guideOffset 1 and trailerPosition 1.
        assertEquals(1, run.requests("ReportStats mfeed=PREROLL1 guideOffset=1 trailerPosition=1"));
        assertTrue(Platform.getEnabledClips().isEmpty());
        assertEquals(0, new File(run.player.getBudaRoot(), DiscPlayer.ORG_ID + "/BDMV/STREAM").list().length);
    }

    @Test
    public void rebufferingAbortedByTheServiceEndsInTheErrorPath() throws Exception {
        startWithSlowChunks();
        run.service.setAbort(true);

        assertEquals(2, run.player.awaitTitleJump(15000));
        assertEquals(1, Platform.getGPR(102));
        // One CheckAbort came at start (see startWithSlowChunks) and one on rebuffering. An abort
        // must send no ReportStats.
        assertEquals(2, run.requests("CheckAbort"));
        assertEquals(0, run.requests("ReportStats"));
    }

    @Test
    public void rebufferingWaitsTheSecondsTheServiceAsksThenResumes() throws Exception {
        startWithSlowChunks();
        run.service.setBufferSecs(1);

        assertEquals(2, run.player.awaitTitleJump(20000));
        assertEquals(0, Platform.getGPR(102));
        assertEquals(1, run.requests("-> abort=false bufferSecs=1"));
        assertEquals(1, run.requests("ReportStats"));
        // A rate of 0 shows playback was paused while it waited the requested second.
        assertTrue(Platform.getRates().contains(new Float(0)));
        // the slow chunks' rates were measured and stored, below the 1000000 seed
        DataInputStream metrics = new DataInputStream(new FileInputStream(
                new File(run.player.getBudaRoot().getParentFile(), "persistent/000abcde/4001/metrics")));
        // The first comma-separated field of the first stored UTF string is the read rate compared
        // with the seed.
        assertTrue(Long.parseLong(metrics.readUTF().split(",")[0]) < 1000000);
        metrics.close();
    }

    @Test
    public void statsAreReportedForContentThatIsWholeOrEnds() throws Exception {
        // These static fields stay set after this test, because the request is built here without
        // a player run.
        DiscUtils.certificateId = "000abcde";
        DiscUtils.discId = "01234567-89ab-cdef-0123-456789abcdef";
        ReportStatsRequest stats = new ReportStatsRequest("localhost:" + run.service.getPort(), null);

        // A segment that is not the last reports nothing; only the last segment of segmented
        // content sends a report.
        stats.onEvent(segment(false), false, -1, null);
        assertEquals(0, run.requests("ReportStats"));
        stats.onEvent(segment(true), false, -1, null);
        assertEquals(1, run.requests("ReportStats"));
    }

    @Test
    public void chunkRatesAndAResetWithoutSegmentAreHandled() throws Exception {
        final TimerPair rates = new TimerPair();
        final File cache = run.newFolder("cache");
        // The proxy answers only getRateMetrics and getCacheDirectory. Any other method gets null,
        // which throws NullPointerException for a primitive return type.
        PlaybackDownloadTask task = new PlaybackDownloadTask((PlayerContext) Proxy.newProxyInstance(
                PlayerContext.class.getClassLoader(), new Class[] { PlayerContext.class }, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return method.getName().equals("getRateMetrics") ? (Object) rates
                                : method.getName().equals("getCacheDirectory") ? cache : null;
                    }
                }));

        // The expected rates are this sample averaged with 500000, giving 250999 read and 250499
        // write. So the second sample, whose last field is 0, must leave them unchanged.
        task.applyTimings(new ChunkStats(1999, 999, 0, 0, 1000));
        task.applyTimings(new ChunkStats(500, 500, 0, 0, 0));
        assertEquals((1999 + 500000) / 2, rates.getReadRate());
        assertEquals((999 + 500000) / 2, rates.getWriteRate());
        // A reset with no segment set must not throw.
        task.beginPlayback();
    }

    /** Waits up to 2 s until the first and the last chunk of ad 1 are enabled as expected. */
    private static boolean awaitClips(boolean first, boolean last) throws InterruptedException {
        // The loop polls 40 × 50 ms = 2 s.
        for (int i = 0; i < 40; i++) {
            String clips = Platform.getEnabledClips().toString();
            if (clips.contains("10101.mts") == first && clips.contains("10103.mts") == last) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Chunks that take 2 s each: playback runs short of them after its first play item. */
    private void startWithSlowChunks() throws Exception {
        run.service.setContentViewCount(1);
        run.service.setChunkDelay(2000);
        run.player.start();
        PlayerRun.awaitPlaylist(101, 15000);
        // One CheckAbort has already been made by the time playlist 101 plays.
        assertEquals(1, run.requests("CheckAbort"));
    }

    /** The stats of a segment of segmented content, the last one or not. */
    private static MediaInfo segment(final boolean last) {
        return (MediaInfo) Proxy.newProxyInstance(MediaInfo.class.getClassLoader(), new Class[] { MediaInfo.class },
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        String name = method.getName();
                        Class type = method.getReturnType();
                        if (name.equals("isSegmented")) {
                            return Boolean.TRUE;
                        } else if (name.equals("isLastSegment")) {
                            return Boolean.valueOf(last);
                        }
                        // Primitive return types need a non-null value or the proxy throws.
                        // Strings get "x" and all other types get null.
                        return type == boolean.class ? (Object) Boolean.FALSE : type == int.class ? (Object) new Integer(0)
                                : type == long.class ? (Object) new Long(0) : type == String.class ? "x" : null;
                    }
                });
    }
}

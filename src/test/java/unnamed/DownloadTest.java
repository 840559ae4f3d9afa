package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;

import adservice.Inventory;
import bdplayer.Platform;

/** Fetching the pre-roll and downloading its chunks. */
public class DownloadTest {
    @Rule
    public PlayerRun run = new PlayerRun();

    @Test
    public void prerollTaskDownloadsTheChunksOfAnAd() throws Exception {
        // The binding unit root points at a temporary folder, so the chunks land in BDMV/STREAM
        // inside it.
        File buda = run.newFolder("buda");
        System.setProperty("bluray.bindingunit.root", buda.getPath());
        DiscUtils.certificateId = "000abcde";
        DiscUtils.discId = "01234567-89ab-cdef-0123-456789abcdef";
        run.service.setContentViewCount(1);
        String host = "localhost:" + run.service.getPort();
        ContentDescriptor feed = new PrerollPlayerFactory(host, null).createPreroll("", 1, "eng", "", "");
        GuideFileParser guide = new GuideFileParser();
        guide.loadGuide(feed.getResourceFile().getUri());
        List heard = new ArrayList();
        StreamingSegment request = new StreamingSegment(feed, new FeedContentPair(feed, guide.getGuide()));

        MediaListener task = TaskFactory.create(controller(heard), new OnlineSessionFactory(host, null), buda, request);
        task.execute();

        assertTrue(task instanceof PrerollDownloadTask);
        // heard holds the segment start first, then one file per chunk: three for the first ad,
        // with the sizes the inventory lists.
        assertEquals("notifySegmentStarted", heard.get(0));
        for (int chunk = 1; chunk <= 3; chunk++) {
            File file = (File) heard.get(chunk);
            assertEquals(new File(buda, "BDMV/STREAM"), file.getParentFile());
            assertEquals(Inventory.CHUNK_SIZES[0][chunk - 1], file.length());
        }
        assertEquals(4, heard.size());
        // Only one GetNextPreroll request may reach the service, for offset 0.
        assertEquals(1, run.requests("GetNextPreroll guideOffset=0 -> ad 1"));
    }

    @Test
    public void chunkAtATimeIsTheOneThatTimeFallsIn() throws Exception {
        ManifestParser manifest = new ManifestParser();
        manifest.load(1, "BDMV/STREAM", Inventory.getManifestUrl(1, "localhost:" + run.service.getPort()));
        ChunkTable chunks = manifest.getStreamIndex(1).getStreamAtTime(0);
        // Media times count 10^9 per second. Chunk 1 holds both 0 s and 1 s, 2 s falls in chunk 2
        // and 5 s in chunk 3.
        long second = 1000000000L;

        assertEquals(1, chunks.getChunkAtTime(0).getIndex());
        assertEquals(1, chunks.getChunkAtTime(1 * second).getIndex());
        assertEquals(2, chunks.getChunkAtTime(2 * second).getIndex());
        assertEquals(3, chunks.getChunkAtTime(5 * second).getIndex());
    }

    @Test
    public void taskFactoryChoosesTheTaskForTheRequest() {
        ContentDescriptor feed = new FeedContentParser();
        StandardPlaylist module = new StandardPlaylist();
        SegmentController controller = controller(new ArrayList());
        // The slot proxy returns 0 for int methods and null for the rest, enough for TaskFactory
        // to tell the shapes apart.
        ContentInfo slot = (ContentInfo) Proxy.newProxyInstance(ContentInfo.class.getClassLoader(),
                new Class[] { ContentInfo.class }, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return method.getReturnType() == int.class ? new Integer(0) : null;
                    }
                });
        FeedContentParser adGuide = new FeedContentParser();

        // One request per branch of TaskFactory, in the order it tests them.
        assertTrue(TaskFactory.create(controller, null, null, new StreamingSegment(feed,
                new FeedContentPair(feed, new PlaylistItems()))) instanceof PrerollDownloadTask);
        assertTrue(TaskFactory.create(controller, null, null, new StreamingSegment(slot, adGuide, module,
                new ResponseCollection())) instanceof ResumeAdSlotDownloadTask);
        assertTrue(TaskFactory.create(controller, null, null, new StreamingSegment(slot, adGuide, module,
                null)) instanceof SlotDownloadTask);
        assertTrue(TaskFactory.create(controller, null, null, new StreamingSegment(feed, module,
                DownloadOptions.DEFAULT, 0L)) instanceof SkipDownloadTask);
    }

    @Test
    public void refusedNextAdEndsTheLoopAndThePreroll() throws Exception {
        run.service.setContentViewCount(3);
        run.player.start();

        // With three views, three GetNextPreroll requests are made. The one answered with none
        // ends the loop after two stats reports and jumps to title 2.
        assertEquals(2, run.player.awaitTitleJump(20000));
        assertEquals(3, run.requests("GetNextPreroll"));
        assertEquals(1, run.requests("-> none"));
        assertEquals(2, run.requests("ReportStats"));
    }

    @Test
    public void tooLittleStorageEndsInTheErrorPath() throws Exception {
        // Too little free storage must end in title 2 with GPR 102 set to 1, before any .m2ts file
        // is requested.
        System.setProperty("stub.buda.freeSpace", "1000000");
        run.player.start();

        assertEquals(2, run.player.awaitTitleJump(10000));
        assertEquals(1, Platform.getGPR(102));
        assertEquals(0, run.requests(".m2ts"));
    }

    /**
     * A controller that runs the tasks posted to it at once and records what
     * it hears: the segment, then the temporary file of each chunk completed.
     */
    private static SegmentController controller(final List heard) {
        // getRequestQueue returns the proxy itself, so the controller also serves as its queue.
        // post runs each task at once, so execute returns only after every notification. Boolean
        // and long methods get false and 0, since a proxy cannot return null for a primitive.
        final BlockingChunkList chunks = new BlockingChunkList();
        return (SegmentController) Proxy.newProxyInstance(SegmentController.class.getClassLoader(),
                new Class[] { SegmentController.class, RequestQueue.class }, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        String name = method.getName();
                        if (name.equals("getRequestQueue")) {
                            return proxy;
                        } else if (name.equals("getChunkList")) {
                            return chunks;
                        } else if (name.equals("post")) {
                            ((Task) args[0]).execute();
                        } else if (name.equals("notifySegmentStarted")) {
                            heard.add(name);
                        } else if (name.equals("notifyChunkCompleted")) {
                            heard.add(((Chunk) args[0]).getFile());
                        } else if (name.equals("getCookie")) {
                            return "cookie";
                        }
                        Class type = method.getReturnType();
                        return type == boolean.class ? (Object) Boolean.FALSE
                                : type == long.class ? (Object) new Long(0) : null;
                    }
                });
    }
}

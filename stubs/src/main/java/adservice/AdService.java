/*
 * Stand-in of the studio's ad service (not the real service): a small HTTP server on this machine
 * that answers the xlet's FeatureData requests and serves the guide, manifests and chunks of a
 * small inventory (see Inventory). Only the JDK is used.
 */
package adservice;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The ad service stand-in. POST /BDLiveServices/service.asmx/FeatureData answers GetGuide,
 * GetNextPreroll, CheckAbort, ReportStats and GenerateGuid; GET /adservice/... serves the
 * inventory. It listens on 127.0.0.1, prints one line per request it answers and keeps those
 * lines (see {@link #getLog()}).
 */
public class AdService implements HttpHandler {

    /** The default port (the xlet's shipped api.url.host is localhost:8642). */
    public static final int DEFAULT_PORT = 8642;

    /** The path of the FeatureData endpoint. */
    public static final String FEATURE_PATH = "/BDLiveServices/service.asmx/FeatureData";

    /** The feed id given in every answer. */
    public static final String FEED_ID = "PREROLL1";

    private static final String[] LOGGED_HEADERS = { "Studio-Cookie", "Disc-Id",
            "Organization-Id", "Player-Id" };
    private static final Pattern CHUNK_PATH = Pattern
            .compile("/adservice/ad(\\d{1,3})/(manifest\\.xml|chunk(\\d{1,3})\\.m2ts)");

    private int requestedPort;
    private HttpServer server;
    private ExecutorService executor;
    private final List log = new ArrayList();

    private volatile int contentViewCount = 2;
    private volatile boolean abort = false;
    private volatile int bufferSecs = 0;
    private volatile long chunkDelay = 0;
    private volatile String failAction = null;

    /**
     * Creates the service; nothing listens before {@link #start()}.
     * @param port the port to listen on, 0 for any free port.
     */
    public AdService(int port) {
        requestedPort = port;
    }

    /** @param count the contentViewCount given by GetGuide (default 2). */
    public void setContentViewCount(int count) {
        contentViewCount = count;
    }

    /** @param abort what CheckAbort answers as abort (default false). */
    public void setAbort(boolean abort) {
        this.abort = abort;
    }

    /** @param secs what CheckAbort answers as bufferSecs (default 0). */
    public void setBufferSecs(int secs) {
        bufferSecs = secs;
    }

    /** @param millis the sleep before answering each chunk GET (default 0). */
    public void setChunkDelay(long millis) {
        chunkDelay = millis;
    }

    /** @param action an action to answer with an error status, or null for none. */
    public void setFailAction(String action) {
        failAction = action;
    }

    /**
     * Starts listening on 127.0.0.1.
     * @throws IOException if the port cannot be bound.
     */
    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        server.createContext("/", this);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "adservice");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        server.start();
        System.out.println("adservice: listening on http://127.0.0.1:" + getPort() + "/");
    }

    /** @return the port listened on (the chosen one when started with port 0). */
    public synchronized int getPort() {
        return server != null ? server.getAddress().getPort() : requestedPort;
    }

    /** Stops listening; does nothing if not started. */
    public synchronized void stop() {
        if (server == null)
            return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
        System.out.println("adservice: stopped");
    }

    /** @return a copy of the lines printed so far, one per request answered. */
    public List getLog() {
        synchronized (log) {
            return new ArrayList(log);
        }
    }

    /** Forgets the lines printed so far. */
    public void clearLog() {
        synchronized (log) {
            log.clear();
        }
    }

    private void print(String line) {
        synchronized (log) {
            log.add(line);
        }
        System.out.println("adservice: " + line);
    }

    /**
     * Answers one HTTP request.
     * @param ex the exchange.
     * @throws IOException on a write error.
     */
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.equals(FEATURE_PATH) && method.equals("POST")) {
                handleFeature(ex);
            } else if (method.equals("GET") && path.startsWith("/adservice/")) {
                handleGet(ex, path);
            } else {
                print(method + " " + path + " -> 404");
                send(ex, 404, "text/plain", "Not found");
            }
        } catch (Exception e) {
            System.out.println("adservice: " + ex.getRequestURI() + ": " + e);
        } finally {
            ex.close();
        }
    }

    // ------------------------------------------------------------------ FeatureData

    private void handleFeature(HttpExchange ex) throws IOException {
        String body = new String(readAll(ex.getRequestBody()), "UTF-8").trim();
        if (body.startsWith("xmlString="))
            body = body.substring("xmlString=".length());
        if (body.regionMatches(true, 0, "%3C", 0, 3))
            body = URLDecoder.decode(body, "UTF-8");
        String headers = headerNote(ex.getRequestHeaders());
        String host = host(ex);

        String action = attr(attrs(body, "feature"), "action");
        String answer;
        String gist;
        if (action == null || action.length() == 0) {
            gist = "? -> error 400 Malformed request";
            answer = envelope(null, 400, "Error", "Malformed request", null);
        } else if (action.equals(failAction)) {
            gist = action + " -> error 500 (failing on purpose)";
            answer = envelope(action, 500, "Error", "Failed on request: " + action, null);
        } else if (action.equals("GetGuide")) {
            String mfeed = attrs(body, "mfeed");
            String type = attr(mfeed, "type");
            gist = "GetGuide" + note(mfeed, new String[] { "type", "id", "bootloaderVersion",
                    "parentalLevel", "language" });
            if (!"Preroll".equals(type)) {
                gist += " -> error 404 Guide not found";
                answer = envelope(action, 404, "Error", "Guide not found: " + type, null);
            } else {
                int views = contentViewCount;
                String url = Inventory.getGuideUrl(host);
                int size = Inventory.sizeOf(Inventory.getGuideXml(host));
                gist += " -> guide " + url + " (" + size + " bytes), contentViewCount=" + views;
                answer = envelope(action, 100, "Information", "Success", "<mfeed id=\"" + FEED_ID
                        + "\" type=\"Preroll\"><guide version=\"1\"><resourceFile uri=\""
                        + Inventory.escape(url) + "\" fileSizeInBytes=\"" + size
                        + "\"/></guide><contentViewCount>" + views + "</contentViewCount></mfeed>");
            }
        } else if (action.equals("GetNextPreroll")) {
            List given = new ArrayList();
            String current = attr(attrs(body, "guide"), "guideOffset");
            given.add(current);
            StringBuffer previous = new StringBuffer();
            Matcher m = Pattern.compile("<previousGuide(\\s[^>]*)?>").matcher(body);
            while (m.find()) {
                String g = attr(m.group(1), "guideOffset");
                given.add(g);
                previous.append(previous.length() > 0 ? "," : " previous=").append(g);
            }
            int next = 0;
            for (int i = 0; i < Inventory.getAdCount() && next == 0; i++) {
                if (!given.contains(String.valueOf(Inventory.GUIDE_OFFSETS[i])))
                    next = i + 1;
            }
            gist = "GetNextPreroll guideOffset=" + current + previous;
            StringBuffer p = new StringBuffer("<mfeed id=\"" + FEED_ID + "\" type=\"Preroll\">");
            if (next == 0) {
                gist += " -> none (guideOffset 0)";
                p.append("<guide version=\"1\" guideOffset=\"0\" streamOffset=\"0\"/>");
            } else {
                int playList = Inventory.PLAYLISTS[next - 1];
                gist += " -> ad " + next + " (playList " + playList + ")";
                p.append("<guide version=\"1\" guideOffset=\"").append(Inventory.GUIDE_OFFSETS[next - 1]);
                p.append("\" streamOffset=\"1\" audioLanguage=\"eng\" playList=\"").append(playList);
                p.append("\"/>");
            }
            p.append("</mfeed>");
            answer = envelope(action, 100, "Information", "Success", p.toString());
        } else if (action.equals("CheckAbort")) {
            boolean ab = abort;
            int secs = bufferSecs;
            gist = "CheckAbort mfeed=" + attr(attrs(body, "mfeed"), "id")
                    + note(attrs(body, "guide"), new String[] { "guideOffset" })
                    + text(body, "remainingSecs") + " -> abort=" + ab + " bufferSecs=" + secs;
            answer = envelope(action, 100, "Information", "Success", "<mfeed id=\"" + FEED_ID
                    + "\"><result abort=\"" + ab + "\" bufferSecs=\"" + secs + "\"/></mfeed>");
        } else if (action.equals("ReportStats")) {
            gist = "ReportStats mfeed=" + attr(attrs(body, "mfeed"), "id")
                    + note(attrs(body, "guide"), new String[] { "guideOffset", "trailerPosition",
                            "percentViewed", "secondsViewed", "aborted" }) + " -> ok";
            answer = envelope(action, 100, "Information", "Success", null);
        } else if (action.equals("GenerateGuid")) {
            String guid = UUID.randomUUID().toString();
            gist = "GenerateGuid -> " + guid;
            answer = envelope(action, 100, "Information", "Success", "<guid id=\"" + guid + "\"/>");
        } else {
            gist = action + " -> error 500 Unknown action";
            answer = envelope(action, 500, "Error", "Unknown action: " + action, null);
        }
        print(gist + headers);
        send(ex, 200, "text/xml; charset=utf-8", answer);
    }

    // one line: <?xml?><api><status/>[<feature>payload</feature>]</api>
    private static String envelope(String action, int code, String type, String message,
            String payload) {
        StringBuffer xml = new StringBuffer(Inventory.XML_DECL);
        xml.append("<api type=\"FeatureData\" typeId=\"50\" messageType=\"Response\">");
        xml.append("<status code=\"").append(code).append("\" type=\"").append(type);
        xml.append("\" message=\"").append(Inventory.escape(message)).append("\"/>");
        if (action != null) {
            xml.append("<feature type=\"MediaFeed\" typeId=\"28\" action=\"");
            xml.append(Inventory.escape(action)).append("\">");
            if (payload != null)
                xml.append(payload);
            xml.append("</feature>");
        }
        xml.append("</api>");
        return xml.toString();
    }

    // the attributes text of the first <element ...> in xml, or null
    private static String attrs(String xml, String element) {
        Matcher m = Pattern.compile("<" + element + "(\\s[^>]*)?>").matcher(xml);
        if (!m.find())
            return null;
        return m.group(1) == null ? "" : m.group(1);
    }

    // the value of attribute name in an attributes text, or null
    private static String attr(String attrs, String name) {
        if (attrs == null)
            return null;
        Matcher m = Pattern.compile("(?:^|\\s)" + name + "\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)')")
                .matcher(attrs);
        if (!m.find())
            return null;
        return m.group(1) != null ? m.group(1) : m.group(2);
    }

    // " name=value" for each of the names found in an attributes text
    private static String note(String attrs, String[] names) {
        StringBuffer note = new StringBuffer();
        for (int i = 0; i < names.length; i++) {
            String v = attr(attrs, names[i]);
            if (v != null)
                note.append(' ').append(names[i]).append('=').append(v);
        }
        return note.toString();
    }

    // " element=text" for the first <element>text</element>, or ""
    private static String text(String xml, String element) {
        Matcher m = Pattern.compile("<" + element + ">([^<]*)</" + element + ">").matcher(xml);
        return m.find() ? " " + element + "=" + m.group(1).trim() : "";
    }

    private static String headerNote(Headers h) {
        StringBuffer note = new StringBuffer();
        for (int i = 0; i < LOGGED_HEADERS.length; i++) {
            String v = h.getFirst(LOGGED_HEADERS[i]);
            if (v != null)
                note.append(note.length() > 0 ? "; " : " [").append(LOGGED_HEADERS[i])
                        .append(": ").append(v);
        }
        return note.length() > 0 ? note.append("]").toString() : "";
    }

    // ------------------------------------------------------------------ GET

    private void handleGet(HttpExchange ex, String path) throws IOException {
        Matcher m = CHUNK_PATH.matcher(path);
        boolean found = m.matches();
        int ad = found ? Integer.parseInt(m.group(1)) : 0;
        int chunk = found && m.group(3) != null ? Integer.parseInt(m.group(3)) : 0;
        String xml = path.equals("/adservice/guide.xml") ? Inventory.getGuideXml(host(ex))
                : found && chunk == 0 ? Inventory.getManifestXml(ad, host(ex)) : null;
        if (xml != null) {
            print("GET " + path + " -> 200 (" + Inventory.sizeOf(xml) + " bytes)");
            send(ex, 200, "text/xml; charset=utf-8", xml);
            return;
        }
        long size = Inventory.getChunkSize(ad, chunk);
        if (size < 0) {
            print("GET " + path + " -> 404");
            send(ex, 404, "text/plain", "Not found");
            return;
        }
        long delay = chunkDelay;
        if (delay > 0) {
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                return;
            }
        }
        print("GET " + path + " -> 200 (" + size + " bytes"
                + (delay > 0 ? ", after " + delay + " ms)" : ")"));
        ex.getResponseHeaders().set("Content-Type", "video/mp2t");
        ex.sendResponseHeaders(200, size);
        OutputStream out = ex.getResponseBody();
        byte[] buf = new byte[8192];
        for (long pos = 0; pos < size; pos += buf.length) {
            int n = (int) Math.min(buf.length, size - pos);
            Inventory.fillChunk(ad, chunk, pos, buf, n);
            out.write(buf, 0, n);
        }
        out.close();
    }

    // the Host the client used, so that the URLs given lead back here
    private String host(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host == null || host.length() == 0 ? "127.0.0.1:" + getPort() : host;
    }

    private static void send(HttpExchange ex, int status, String type, String text)
            throws IOException {
        byte[] bytes = text.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0)
            out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ command line

    /**
     * Starts the stand-in from the command line and runs until Ctrl-C.
     * Options: --port N (0 = any free port; default 8642), --views N, --abort, --buffer-secs N,
     * --chunk-delay MS, --fail ACTION.
     * @param args the options.
     * @throws IOException if the port cannot be bound.
     */
    public static void main(String[] args) throws IOException {
        int port = DEFAULT_PORT;
        final AdService service = new AdService(0);
        try {
            for (int i = 0; i < args.length; i++) {
                String a = args[i];
                if (a.equals("--abort"))
                    service.setAbort(true);
                else if (a.equals("--port"))
                    port = Integer.parseInt(args[++i]);
                else if (a.equals("--views"))
                    service.setContentViewCount(Integer.parseInt(args[++i]));
                else if (a.equals("--buffer-secs"))
                    service.setBufferSecs(Integer.parseInt(args[++i]));
                else if (a.equals("--chunk-delay"))
                    service.setChunkDelay(Long.parseLong(args[++i]));
                else if (a.equals("--fail"))
                    service.setFailAction(args[++i]);
                else
                    throw new IllegalArgumentException(a);
            }
        } catch (RuntimeException e) {
            System.err.println("usage: java adservice.AdService [--port N] [--views N] [--abort]"
                    + " [--buffer-secs N] [--chunk-delay MS] [--fail ACTION]");
            System.exit(2);
        }
        service.requestedPort = port;
        Runtime.getRuntime().addShutdownHook(new Thread() {
            public void run() {
                service.stop();
            }
        });
        service.start();
    }
}

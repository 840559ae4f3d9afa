package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.util.Arrays;

import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Reading ad service answers and checking their status, the XML parser on broken input, and HTTP
 * errors.
 */
public class AdServiceAnswerTest {
    private static final String FEED = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
            + "<api type=\"FeatureData\" typeId=\"50\" messageType=\"Response\">"
            + "<status code=\"100\" type=\"Information\" message=\"Success\"/>"
            + "<feature type=\"MediaFeed\" typeId=\"28\" action=\"GetGuide\">"
            + "<mfeed id=\"PREROLL1\" type=\"Preroll\"><guide version=\"3\">"
            + "<resourceFile uri=\"http://localhost/guide.xml\" fileSizeInBytes=\"375\"/></guide>"
            + "<contentViewCount>2</contentViewCount></mfeed></feature></api>";

    @Test
    public void feedAnswerIsReadThroughTheHandlerBase() throws Exception {
        FeedContentParser feed = new FeedContentParser();
        new XmlParser().parse(new StringReader(FEED), feed);

        // The status is read through the base class even in the FeedContentParser subclass.
        assertEquals(100, feed.getStatusCode());
        assertEquals("PREROLL1", feed.getContentId());
        assertEquals("3", feed.getGuideVersion());
        assertEquals("http://localhost/guide.xml", feed.getResourceFile().getUri());
        assertEquals(2, feed.getContentViewCount());
    }

    @Test
    public void errorStatusIsRefusedAndWarningAccepted() throws Exception {
        // checkResponse works on a connection built with null, since it only reads the handler
        // given.
        TimedConnection connection = new TimedConnection(null);
        XmlHandlerBase error = parse("<api><status code=\"404\" type=\"Error\" message=\"Guide not found\"/></api>");
        try {
            connection.checkResponse(error);
            fail("an error status passed");
        } catch (GuideNotFoundError e) {
            assertEquals(404, e.getCode());
            // The status type becomes the error's detail and the status message its message.
            assertEquals("Error", e.getDetail());
            assertEquals("Guide not found", e.getMessage());
        }
        // A warning answer must pass without throwing.
        connection.checkResponse(parse("<api><status code=\"201\" type=\"Warning\" message=\"late\"/></api>"));
        try {
            // An answer without status keeps code 0 and is refused.
            connection.checkResponse(parse("<api></api>"));
            fail("an answer without status passed");
        } catch (GuideNotFoundError e) {
            assertEquals(0, e.getCode());
        }
    }

    @Test
    public void guideSkipsResourcesThatAreNoModule() throws Exception {
        GuideFileParser guide = new GuideFileParser();
        new XmlParser().parse(new StringReader("<guide><resourceFile type=\"Image\" uri=\"http://localhost/logo.png\""
                + " guideOffset=\"9\"/><resourceFile type=\"ModuleXml\" uri=\"http://localhost/ad1/manifest.xml\""
                + " guideOffset=\"1\"/></guide>"), guide);

        // Only the ModuleXml resource is kept, so the image's offset 9 must not show up.
        assertEquals(1, guide.getGuide().size());
        assertEquals(1, guide.getGuide().get(0).getGuideOffset());
    }

    @Test
    public void markupAcrossLinesAndCdataEndingInABracketAreRead() throws Exception {
        // Attributes split by a newline and a tab, and CDATA whose text ends in a bracket, so the
        // closing marker follows one more bracket.
        XmlHandlerBase answer = parse("<api><status\ncode=\"404\"\ttype=\"Error\" message=\"Guide not found\"/></api>");
        assertEquals(404, answer.getStatusCode());
        assertEquals("Error", answer.getStatusType());

        HostCollector hosts = new HostCollector();
        new XmlParser().parse(new StringReader("<hosts><host><![CDATA[[::1]]]></host><host>localhost</host></hosts>"), hosts);
        assertEquals(Arrays.asList(new String[] { "[::1]", "localhost" }), hosts.getHosts());
    }

    /**
     * The timeout catches a parser that loops on input ending inside a comment, a declaration or a
     * character reference.
     */
    @Test(timeout = 5000)
    public void truncatedAnswersEndInAnError() throws Exception {
        String[] answers = { "<api><!-- status follows", "<?xml version=\"1.0\"", "<api><status message=\"&#65" };
        for (int i = 0; i < answers.length; i++) {
            try {
                parse(answers[i]);
                fail("a truncated answer passed: " + answers[i]);
            } catch (IOException e) {
                // the answer is refused
            }
        }
    }

    @Test
    public void errorAndTruncatedAnswersReachTheCaller() throws Exception {
        // Port 0 takes any free port. The body is cut off inside an id, and the /missing path gets
        // status 404.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                byte[] body = ("<api><status code=\"100\" type=\"Information\" message=\"Success\"/>"
                        + "<feature action=\"GetGuide\"><mfeed id=\"PRE").getBytes("UTF-8");
                ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/missing") ? 404 : 200, body.length);
                OutputStream out = ex.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            // request returns the HTTP status instead of throwing on 404.
            assertEquals(404, new HttpConnection().request(url + "/missing", new Headers(), "xmlString="));
            try {
                new TimedConnection(null).fetch("xmlString=", url + "/truncated", new XmlHandlerBase());
                fail("a truncated answer passed");
            } catch (Exception e) {
                // The exact class is checked, so a subclass of IOException fails the test.
                assertEquals(IOException.class, e.getClass());
            }
        } finally {
            server.stop(0);
        }
    }

    private static XmlHandlerBase parse(String xml) throws Exception {
        XmlHandlerBase handler = new XmlHandlerBase();
        new XmlParser().parse(new StringReader(xml), handler);
        return handler;
    }
}

package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.StringReader;

import org.junit.Test;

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

        assertEquals(100, feed.getStatusCode());
        assertEquals("PREROLL1", feed.getContentId());
        assertEquals("3", feed.getLocation());
        assertEquals("http://localhost/guide.xml", feed.getContent().getName());
        assertEquals(2, feed.getPriority());
    }

    @Test
    public void errorStatusIsRefusedAndWarningAccepted() throws Exception {
        TimedConnection connection = new TimedConnection(null);
        XmlHandlerBase error = parse("<api><status code=\"404\" type=\"Error\" message=\"Guide not found\"/></api>");
        try {
            connection.checkResponse(error);
            fail("an error status passed");
        } catch (GuideNotFoundError e) {
            assertEquals(404, e.getCode());
            assertEquals("Error", e.getDetail());
            assertEquals("Guide not found", e.getMessage());
        }
        connection.checkResponse(parse("<api><status code=\"201\" type=\"Warning\" message=\"late\"/></api>"));
        try {
            connection.checkResponse(parse("<api></api>"));
            fail("an answer without status passed");
        } catch (GuideNotFoundError e) {
            assertEquals(0, e.getCode());
        }
    }

    private static XmlHandlerBase parse(String xml) throws Exception {
        XmlHandlerBase handler = new XmlHandlerBase();
        new XmlParser().parse(new StringReader(xml), handler);
        return handler;
    }
}

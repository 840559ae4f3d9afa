/*
 * Fetches a module playlist by URL and feeds its XML to this handler. Every attribute named order,
 * on any element, is appended in document order to an OrderedBuffer, which getIndex returns as a
 * ChunkListener.
 */
package unnamed;

import java.io.IOException;
import java.net.URL;
import java.text.ParseException;

/**
 * Reads a module playlist: the chunk orders it lists, into an index.
 */
public class PlaylistParser extends XmlHandlerBase {
    private OrderedBuffer index = new OrderedBuffer();

    public void parse(String url) throws IOException, ParseException {
        // Passes false, so the raw XML is never logged here, whatever the log level.
        XmlFileLoader.loadUrlWithOptions(new URL(url), this, false);
    }

    public void handleAttribute(String name, String value) throws ParseException {
        super.handleAttribute(name, value);
        if (name.equals("order")) {
            // An order that is not a number is added as 0: order="x" adds 0.
            index.addOrder(DiscUtils.parseInt(value, 0));
        }
    }

    public ChunkListener getIndex() {
        return index;
    }
}

package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.ParseException;

/**
 * Parses XML files and documents fetched by URL into a handler.
 */
public final class XmlFileLoader {
    /**
     * Parses a file; errors are logged.
     */
    public static void loadFile(File file, XmlHandlerBase handler) {
        try {
            parse(new FileInputStream(file), handler, Log.getLevel() == 400);
        } catch (Exception e) {
            Log.log("Error loading " + file, 300);
            Log.log(e, true);
        }
    }

    /**
     * Fetches and parses a document.
     */
    public static void loadUrl(URL url, XmlHandlerBase handler) throws IOException, ParseException {
        loadUrlWithOptions(url, handler, Log.getLevel() == 400);
    }

    /**
     * Fetches and parses a document.
     *
     * @param record whether the raw XML is logged
     */
    public static void loadUrlWithOptions(URL url, XmlHandlerBase handler, boolean record)
            throws IOException, ParseException {
        Log.log("Loading " + url, 300);
        parse(url.openStream(), handler, record);
    }

    private static void parse(InputStream in, XmlHandlerBase handler, boolean record)
            throws IOException, ParseException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        try {
            new XmlParser().parseRecording(reader, handler, record);
        } finally {
            reader.close();
        }
    }
}

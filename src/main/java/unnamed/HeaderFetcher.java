package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Fetches the padding map of a stream's chunks, when its manifest names one.
 */
public class HeaderFetcher {
    /**
     * @return the padding map of the chunk, or null when it has none
     */
    public static byte[] fetchHeader(Chunk chunk) throws IOException {
        // Without a padding map URL nothing is fetched.
        if (chunk.getPaddingMapUrl() == null) {
            return null;
        }
        // The stream is closed even when the copy fails; the IOException still reaches the caller.
        InputStream in = new URL(chunk.getPaddingMapUrl()).openStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            FileUtil.copyStream(in, out);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}

/*
 * Stand-in of the studio's ad service (not the real service): the small inventory it serves.
 * Everything here is made in code; no media files are kept.
 */
package adservice;

/**
 * The inventory of the ad service stand-in: two pre-roll ads, each with a manifest of three
 * 2-second chunks, and the guide file listing both ads. Ads and chunks are numbered from 1.
 * <pre>
 * ad 1: guideOffset 1, playList 101, chunks 153600 / 192000 / 230400 bytes, BDMV/STREAM/10101..10103.m2ts
 * ad 2: guideOffset 2, playList 102, chunks 172800 / 211200 / 249600 bytes, BDMV/STREAM/10201..10203.m2ts
 * </pre>
 * Chunk bytes are generated: 192-byte source packets, each a 4-byte header (ad, chunk, packet
 * number) and an MPEG-TS null packet (0x47 0x1F 0xFF 0x10) whose payload depends on the position.
 */
public class Inventory {

    /** The guide offset of each ad, in the order the ads are given. */
    public static final int[] GUIDE_OFFSETS = { 1, 2 };

    /** The disc playlist each ad plays. */
    public static final int[] PLAYLISTS = { 101, 102 };

    /** The size in bytes of each chunk of each ad (whole 192-byte packets). */
    public static final int[][] CHUNK_SIZES = { { 153600, 192000, 230400 },
            { 172800, 211200, 249600 } };

    /** The length of each chunk in seconds. */
    public static final int CHUNK_SECONDS = 2;

    /** The XML declaration every served document starts with. */
    public static final String XML_DECL = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";

    private Inventory() {
    }

    /** @return the number of ads. */
    public static int getAdCount() {
        return GUIDE_OFFSETS.length;
    }

    /** @param host the Host the client used. @return the URL of the guide file. */
    public static String getGuideUrl(String host) {
        return "http://" + host + "/adservice/guide.xml";
    }

    /** @param ad the ad (1..). @param host the Host the client used. @return the manifest's URL. */
    public static String getManifestUrl(int ad, String host) {
        return "http://" + host + "/adservice/ad" + ad + "/manifest.xml";
    }

    /** @param ad the ad (1..). @param chunk the chunk (1..). @param host the Host. @return its URL. */
    public static String getChunkUrl(int ad, int chunk, String host) {
        return "http://" + host + "/adservice/ad" + ad + "/chunk" + chunk + ".m2ts";
    }

    /** @param ad the ad (1..). @param chunk the chunk (1..). @return e.g. BDMV/STREAM/10203.m2ts. */
    public static String getLocalStorage(int ad, int chunk) {
        return "BDMV/STREAM/" + (10000 + ad * 100 + chunk) + ".m2ts";
    }

    /** @param ad the ad (1..). @param chunk the chunk (1..). @return its size, -1 if none. */
    public static int getChunkSize(int ad, int chunk) {
        if (ad < 1 || ad > CHUNK_SIZES.length || chunk < 1 || chunk > CHUNK_SIZES[ad - 1].length)
            return -1;
        return CHUNK_SIZES[ad - 1][chunk - 1];
    }

    /**
     * @param host the host (and port) the client reached the service at.
     * @return the guide file (read by the xlet's GuideFileParser), on one line.
     */
    public static String getGuideXml(String host) {
        StringBuffer xml = new StringBuffer(XML_DECL);
        xml.append("<guide>");
        for (int i = 0; i < getAdCount(); i++) {
            int ad = i + 1;
            xml.append("<resourceFile type=\"ModuleXml\" uri=\"").append(escape(getManifestUrl(ad, host)));
            xml.append("\" fileSizeInBytes=\"").append(sizeOf(getManifestXml(ad, host)));
            xml.append("\" localStorage=\"ad").append(ad);
            xml.append("\" contentId=\"AD").append(ad);
            xml.append("\" guideOffset=\"").append(GUIDE_OFFSETS[i]).append("\"/>");
        }
        xml.append("</guide>");
        return xml.toString();
    }

    /**
     * @param ad   the ad number (1..).
     * @param host the host (and port) the client reached the service at.
     * @return the ad's manifest (read by the xlet's ManifestParser), on one line, or null if
     *         there is no such ad.
     */
    public static String getManifestXml(int ad, String host) {
        if (ad < 1 || ad > getAdCount())
            return null;
        int[] sizes = CHUNK_SIZES[ad - 1];
        StringBuffer xml = new StringBuffer(XML_DECL);
        xml.append("<guide streamsLayout=\"standard\">");
        xml.append("<streams videoTimeDuration=\"").append(sizes.length * CHUNK_SECONDS).append("\">");
        xml.append("<userOps>0</userOps><maxDownloadDuration>unlimited</maxDownloadDuration>");
        xml.append("<stream offset=\"1\" playList=\"").append(PLAYLISTS[ad - 1]);
        xml.append("\" resolution=\"Res1080p\" audioLanguage=\"eng\" subtitleLanguage=\"eng\">");
        for (int c = 1; c <= sizes.length; c++) {
            xml.append("<resourceFile order=\"").append(c);
            xml.append("\" type=\"AudioVideoProgressive\" uri=\"").append(escape(getChunkUrl(ad, c, host)));
            xml.append("\" fileSizeInBytes=\"").append(sizes[c - 1]);
            xml.append("\" localStorage=\"").append(getLocalStorage(ad, c));
            xml.append("\" fileSizeInBytesFull=\"").append(sizes[c - 1]);
            xml.append("\" startTimeCode=\"").append((c - 1) * CHUNK_SECONDS);
            xml.append("\" videoTimeDuration=\"").append(CHUNK_SECONDS).append("\"/>");
        }
        xml.append("</stream></streams></guide>");
        return xml.toString();
    }

    /**
     * Gives one byte of a chunk (the content is the same on every request).
     * @param ad    the ad number (1..).
     * @param chunk the chunk number (1..).
     * @param pos   the position in the chunk.
     * @return the byte, 0..255.
     */
    public static int getChunkByte(int ad, int chunk, long pos) {
        long packet = pos / 192;
        int i = (int) (pos % 192);
        switch (i) {
        case 0: return ad & 0xFF;
        case 1: return chunk & 0xFF;
        case 2: return (int) (packet >> 8) & 0xFF;
        case 3: return (int) packet & 0xFF;
        case 4: return 0x47;
        case 5: return 0x1F;
        case 6: return 0xFF;
        case 7: return 0x10;
        default: return (int) ((packet + i + ad * 7 + chunk * 13) & 0xFF);
        }
    }

    /**
     * Fills a buffer with chunk bytes.
     * @param ad    the ad number (1..).
     * @param chunk the chunk number (1..).
     * @param pos   the position in the chunk of buf[0].
     * @param buf   the buffer.
     * @param len   the number of bytes to fill.
     */
    public static void fillChunk(int ad, int chunk, long pos, byte[] buf, int len) {
        for (int i = 0; i < len; i++)
            buf[i] = (byte) getChunkByte(ad, chunk, pos + i);
    }

    /**
     * @param s a text.
     * @return the text with &amp; &lt; &gt; &quot; escaped, for attribute values and text.
     */
    public static String escape(String s) {
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch == '&') out.append("&amp;");
            else if (ch == '<') out.append("&lt;");
            else if (ch == '>') out.append("&gt;");
            else if (ch == '"') out.append("&quot;");
            else out.append(ch);
        }
        return out.toString();
    }

    /** @param s a text. @return its size in bytes in UTF-8. */
    public static int sizeOf(String s) {
        try {
            return s.getBytes("UTF-8").length;
        } catch (java.io.UnsupportedEncodingException e) {
            throw new RuntimeException(e.toString());
        }
    }
}

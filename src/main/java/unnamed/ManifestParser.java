/*
 * Parses an XML manifest fetched from a URL into stream tracks holding chunk entries, stored in a
 * table keyed by each stream's offset text. load records the guide offset and base path and hands
 * this handler to XmlFileLoader, which drives startElement, handleAttribute, text and endElement.
 * Values from the guide and streams attributes and from userOps and maxDownloadDuration text are
 * kept in fields. They are copied into each track when its stream element opens, so only values
 * seen before that point reach the track. Within a stream, resourceFile attributes collect in a
 * ResourceFile and are copied onto the current ChunkInfo at its end tag, depending on its type.
 */
package unnamed;

import java.io.IOException;
import java.net.URL;
import java.text.ParseException;
import java.util.Hashtable;

public class ManifestParser extends XmlHandlerBase {

    private int guideOffset;
    private String basePath;
    /**
     * Keys are the raw offset attribute strings and values are StreamTrack objects; a later stream
     * with the same offset text replaces the earlier one.
     */
    private Hashtable streams = new Hashtable();
    /**
     * Order of the newest ChunkInfo in the current stream; it is reset to -1 for each stream, so
     * consecutive resource files with equal order share one chunk.
     */
    private int lastOrder = -1;
    private String streamsLayout;
    private int userOps;
    private String maxDownloadDuration;
    private long videoDuration;
    private StreamTrack currentStream;
    private ChunkInfo currentResource;
    private ResourceFile currentResourceFile;

    public ManifestParser() {
        super();
    }

    public void load(int guideOffset, String basePath, String url) throws IOException, ParseException {
        this.guideOffset = guideOffset;
        this.basePath = basePath;
        XmlFileLoader.loadUrlWithOptions(new URL(url), this, false);
    }

    /**
     * Returns null when absent; the lookup uses String.valueOf, so a manifest offset written as
     * "05" is not found for 5.
     */
    public StreamInfo getStreamIndex(int streamOffset) {
        // streams are keyed by their offset as a string
        return (StreamInfo) streams.get(String.valueOf(streamOffset));
    }

    public void startElement(String qualifiedName) {
        super.startElement(qualifiedName);
        if (elementName.equals("stream")) {
            // The new track is seeded with the values captured so far from earlier elements and
            // text.
            currentStream = new StreamTrack();
            currentStream.setDurationNanos(videoDuration);
            currentStream.setMaxDownloadDuration(maxDownloadDuration);
            currentStream.setUserOps(userOps);
            currentStream.setGuideOffset(guideOffset);
            currentStream.setBasePath(basePath);
            currentStream.setStreamsLayout(streamsLayout);
            lastOrder = -1;
        } else if (elementName.equals("resourceFile")) {
            currentResourceFile = new ResourceFile();
        }
    }

    public void endElement(String name) {
        super.endElement(name);
        // Copies onto the ChunkInfo created by the latest order attribute; types other than
        // PaddingMap and AudioVideoProgressive are ignored.
        if (name.equals("resourceFile") && currentResourceFile != null) {
            if (currentResourceFile.getType().equals("PaddingMap")) {
                currentResource.setPaddingMapUrl(currentResourceFile.getUri());
                // Unparsable or missing sizes become 0.
                currentResource.setPaddingMapSize(DiscUtils.parseLong(currentResourceFile.getFileSize(), 0L));
            } else if (currentResourceFile.getType().equals("AudioVideoProgressive")) {
                currentResource.setUri(currentResourceFile.getUri());
                currentResource.setSize(DiscUtils.parseLong(currentResourceFile.getFileSize(), 0L));
                currentResource.setPath(currentResourceFile.getLocalStorageName());
                // get the full file size and store it
                String fileSize = (String) currentResourceFile.getAttribute("fileSizeInBytesFull");
                currentResource.setFullSize(DiscUtils.parseLong(fileSize, 0L));
            }
        }
    }

    public void text(String s) {
        super.text(s);
        if (elementName.equals("userOps")) {
            // A non-numeric value becomes 0.
            userOps = DiscUtils.parseInt(s, 0);
        } else if (elementName.equals("maxDownloadDuration")) {
            maxDownloadDuration = s;
        }
    }

    public void handleAttribute(String name, String value) throws ParseException {

        super.handleAttribute(name, value);

        if (elementName.equals("guide")) {
            if (name.equals("streamsLayout")) {
                streamsLayout = value;
            }
        }

        if (elementName.equals("streams")) {
            if (name.equals("videoTimeDuration")) {
                // Seconds as a float are scaled to nanoseconds, e.g. "2.0" gives 2,000,000,000;
                // float precision rounds long durations.
                videoDuration = (long) (DiscUtils.parseFloat(value, 0f) * 1E9F);
            }
        }

        if (elementName.equals("stream")) {
            if (name.equals("offset")) {
                int offset = DiscUtils.parseInt(value, 0);
                // The track stores the parsed int, while the table key is the unparsed text.
                currentStream.setStreamOffset(offset);
                // use the offset as key
                streams.put(value, currentStream);
            } else if (name.equals("playList")) {
                currentStream.setPlaylistId(DiscUtils.parseInt(value, 0));
            } else if (name.equals("resolution")) {
                currentStream.setResolution(VideoResolution.fromString(value));
            } else if (name.equals("audioLanguage")) {
                currentStream.setAudioLanguage(value);
            } else if (name.equals("subtitleLanguage")) {
                currentStream.setSubtitleLanguage(value);
            }
        } else if (elementName.equals("resourceFile")) {
            if (name.equals("order")) {
                //set the order for the format, if it is a different order, create the ChunkInfo for it.
                int order = DiscUtils.parseInt(value, 0);
                // A new ChunkInfo is made only when the order changes, e.g. orders 1, 1, 2 produce
                // two chunks, the second file merging into the first.
                if (order != lastOrder) {
                    currentResource = new ChunkInfo();
                    currentResource.setName(basePath);
                    currentResource.setStreamOffset(currentStream.getStreamOffset());
                    currentResource.setOrder(order);
                    currentStream.addChunk(currentResource);
                    lastOrder = order;
                }
            } else if (name.equals("type")) {
                currentResourceFile.setType(value);
            } else if (name.equals("uri")) {
                currentResourceFile.setUri(value);
            } else if (name.equals("fileSizeInBytes")) {
                currentResourceFile.setFileSize(value);
            } else if (name.equals("localStorage")) {
                // Stored with m2ts names rewritten by toMts, and later used as the chunk's local
                // path.
                currentResourceFile.setLocalStorageName(toMts(value));
            } else if (name.equals("fileSizeInBytesFull")) {
                currentResourceFile.setAttribute("fileSizeInBytesFull", value);
            } else if (name.equals("startTimeCode")) {
                // startTimeCode and videoTimeDuration write to the chunk created by the most
                // recent order value.
                currentResource.setStartTime(DiscUtils.parseSecondsToNanos(value));
            } else if (name.equals("videoTimeDuration")) {
                currentResource.setVideoDuration(DiscUtils.parseFloat(value, 0f));
            }
        }
    }

    private String toMts(String value) {
        // Keeps the text before the first dot and appends ".mts", e.g. "00012.m2ts" becomes
        // "00012.mts" and "a.b.m2ts" becomes "a.mts".
        if (value.endsWith("m2ts")) {
            String baseName = value.substring(0, value.indexOf("."));
            return baseName + ".mts";
        }
        return value;
    }

}

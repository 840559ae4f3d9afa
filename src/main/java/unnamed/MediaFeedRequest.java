package unnamed;

/**
 * Asks the ad service for the next content of a media feed.
 */
public class MediaFeedRequest extends FeatureRequest implements RequestFactory {
    private ContentDescriptor feed;
    private GuideSource item;
    private long readRate;
    private long writeRate;
    private long freeSpace;
    private String locale;
    private int maxFeeds;

    public MediaFeedRequest(String endpoint, Config config) {
        super(endpoint, config);
    }

    public DownloadRequest createRequest(ContentDescriptor feed, GuideSource item, DownloadOptions options,
            long readRate, long writeRate, long freeSpace, String locale, String playerVersion) {
        // -1 leaves the maxFeeds attribute out.
        return createRequestWithLimit(feed, item, options, readRate, writeRate, freeSpace, locale, playerVersion, -1);
    }

    public DownloadRequest createRequestWithLimit(ContentDescriptor feed, GuideSource item, DownloadOptions options,
            long readRate, long writeRate, long freeSpace, String locale, String playerVersion, int maxFeeds) {
        // appendFeature reads these fields, so they are set before the request is sent.
        this.feed = feed;
        this.item = item;
        this.readRate = readRate;
        this.writeRate = writeRate;
        this.freeSpace = freeSpace;
        this.locale = locale;
        this.maxFeeds = maxFeeds;
        // The player version goes in a header, not in the body.
        session.addHeader("Version", playerVersion);
        ContentMetadata result = new ContentMetadata();
        sendRequest(result);
        return result;
    }

    public void appendFeature() {
        xml.append("<feature type=\"MediaFeed\" typeId=\"28\" action=\"GetNext\">");
        xml.append("<mfeed id=\"").append(feed.getContentId()).append("\" ");
        // A null locale is written as the text null.
        xml.append("language=\"").append(locale).append("\" ");
        // Only a positive limit is sent; 0 or -1 leaves maxFeeds out.
        if (maxFeeds > 0) {
            xml.append("maxFeeds=\"").append(maxFeeds).append("\" ");
        }
        xml.append(">");
        xml.append("<metrics>");
        xml.append("<readRate>").append(readRate).append("</readRate>");
        xml.append("<writeRate>").append(writeRate).append("</writeRate>");
        xml.append("<freeSpace>").append(freeSpace).append("</freeSpace>");
        xml.append("</metrics>");
        xml.append("<guide version=\"").append(feed.getGuideVersion()).append("\" ");
        // Without an item the guide offset is sent as 0.
        xml.append("guideOffset=\"").append(item != null ? item.getGuideOffset() : 0).append("\" />");
        xml.append("</mfeed>");
    }
}

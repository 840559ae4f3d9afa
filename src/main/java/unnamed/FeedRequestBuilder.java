package unnamed;

/**
 * Asks the ad service for the next pre-roll ad of a feed.
 */
public class FeedRequestBuilder extends FeatureRequest {
    private ContentDescriptor feed;
    private long readRate;
    private long writeRate;
    private DownloadRequest lastGuide;
    private ElementList previousGuides;
    private boolean skip;

    public FeedRequestBuilder(String endpoint, Config config) {
        super(endpoint, config);
    }

    /**
     * Sends the request.
     *
     * @param cookie the Studio-Cookie
     * @param feed the pre-roll feed
     * @param readRate the measured read rate
     * @param writeRate the measured write rate
     * @param lastGuide the last answer, or null
     * @param previousGuides the answers before it
     * @param skip whether the ad playing was skipped
     * @param resend whether the request is sent again (unused by the pre-roll)
     * @return the answer
     */
    public AdSlotGuide requestNextPreroll(String cookie, ContentDescriptor feed, long readRate, long writeRate,
            DownloadRequest lastGuide, ElementList previousGuides, boolean skip, boolean resend) {
        // appendFeature reads these fields, so they are set before the request is sent.
        this.feed = feed;
        this.readRate = readRate;
        this.writeRate = writeRate;
        this.lastGuide = lastGuide;
        this.previousGuides = previousGuides;
        this.skip = skip;
        // The cookie goes in a header, not in the body.
        session.addHeader("Studio-Cookie", cookie);
        AdSlotGuide result = new AdSlotGuide();
        sendRequest(result);
        return result;
    }

    public void appendFeature() {
        xml.append("<feature type=\"MediaFeed\" typeId=\"28\" action=\"GetNextPreroll\">");
        xml.append("<mfeed id=\"").append(feed.getContentId()).append("\" ");
        xml.append("type=\"Preroll\" ");
        // Written as the text true or false.
        xml.append("skip=\"").append(skip).append("\" >");
        xml.append("<metrics>");
        xml.append("<readRate>").append(readRate).append("</readRate>");
        xml.append("<writeRate>").append(writeRate).append("</writeRate>");
        xml.append("</metrics>");
        xml.append("<guide version=\"").append(feed.getGuideVersion()).append("\" ");
        // Without a last answer both offsets are sent as 0.
        xml.append("guideOffset=\"").append(lastGuide != null ? lastGuide.getGuideOffset() : 0).append("\" ");
        xml.append("streamOffset=\"").append(lastGuide != null ? lastGuide.getStreamOffset() : 0).append("\" >");
        // The list is walked from its end, so its last element is written first: for [A, B, C] the
        // order is C, B, A. previousGuides must not be null.
        for (int i = previousGuides.size() - 1; i > -1; i--) {
            DownloadRequest previous = previousGuides.get(i);
            xml.append("<previousGuide guideOffset=\"").append(previous.getGuideOffset()).append("\" ");
            xml.append("streamOffset=\"").append(previous.getStreamOffset()).append("\" />");
        }
        xml.append("</guide>");
        xml.append("</mfeed>");
    }
}

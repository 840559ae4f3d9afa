/*
 * Builds and sends a "GetNextAd" media-feed request whose body is XML text. The two public entry
 * points differ only in the skip flag they pass to startAdRequest. startAdRequest stores every
 * argument in fields, adds the session id as a "Studio-Cookie" header and hands a fresh
 * NextAdParser to sendRequest. appendFeature then reads those same fields to write the feature
 * element, so it depends on startAdRequest having set feed first.
 */
package unnamed;

public class AdRotationRequest extends FeatureRequest implements HandleFactory {
    public AdRotationRequest(String endpoint, Config config) {
        super(endpoint, config);
    }
    
    public NextAdParser createSegmentRequest(String sessionId, ContentDescriptor feed, long readRate, long writeRate, DownloadRequest downloadPosition, ElementList previousGuides) {
        return startAdRequest(sessionId, feed, readRate, writeRate, downloadPosition, previousGuides, false);
    }
        
    public NextAdParser createStreamRequest(String sessionId, ContentDescriptor feed, long readRate, long writeRate, DownloadRequest downloadPosition, ElementList previousGuides) {
        return startAdRequest(sessionId, feed, readRate, writeRate, downloadPosition, previousGuides, true);
    }
            
    /**
     * The arguments are kept in fields rather than passed along, so one instance carries the
     * values of one pending request; a second call overwrites those of the first.
     */
    public NextAdParser startAdRequest(String sessionId, ContentDescriptor feed, long readRate, long writeRate, DownloadRequest downloadPosition, ElementList previousGuides, boolean needsSkippable) {
        this.feed = feed;
        this.readRate = readRate;
        this.writeRate = writeRate;
        this.streamPosition = downloadPosition;
        this.guideHistory = previousGuides;
        this.skip = needsSkippable;

        session.addHeader("Studio-Cookie", sessionId);
        NextAdParser result = new NextAdParser();
        sendRequest(result);
        return result;
    }
    
    public void appendFeature() {
        xml.append("<feature type=\"MediaFeed\" typeId=\"28\" action=\"GetNextAd\">");
        xml.append("<mfeed ");
        xml.append("id=\"").append(feed.getContentId()).append("\" ");
        xml.append("type=\"").append("AdRotation").append("\" ");
        xml.append("resolution=\"").append("Res480i").append("\" ");
        xml.append("streamReturned=\"").append("false").append("\" ");
        // The boolean is written as the text true or false, and it is the only value here that the
        // two entry points change.
        xml.append("skip=\"").append(skip).append("\" ");
        xml.append(">");
        xml.append("<metrics>");
        // Both rates are written as plain decimal longs with no unit attached, exactly as the
        // caller passed them.
        xml.append("<readRate>").append(readRate).append("</readRate>");
        xml.append("<writeRate>").append(writeRate).append("</writeRate>");
        xml.append("</metrics>");
        xml.append("<guide ");            
        xml.append("version=\"").append(feed.getGuideVersion()).append("\" ");
        // A null download position is written as offsets 0 and 0 rather than leaving the
        // attributes out.
        xml.append("guideOffset=\"").append(streamPosition != null ? streamPosition.getGuideOffset() : 0).append("\" ");
        xml.append("streamOffset=\"").append(streamPosition != null ? streamPosition.getStreamOffset() : 0).append("\" ");
        xml.append("resend=\"").append(resend).append("\" ");
        xml.append(">");
        // Earlier positions are written last to first, so with three entries the one at index 2
        // comes first and index 0 last; a null or empty list yields an empty guide element.
        if (guideHistory != null && !guideHistory.isEmpty()) {
            for (int i = guideHistory.size()-1; i > -1; i--) {
                DownloadRequest previous = guideHistory.get(i);
                xml.append("<previousGuide ");
                xml.append("guideOffset=\"").append(previous.getGuideOffset()).append("\" ");
                xml.append("streamOffset=\"").append(previous.getStreamOffset()).append("\" ");
                xml.append("/>");
            }                
        }
        xml.append("</guide>");
        xml.append("</mfeed>");
    }

    private ContentDescriptor feed;
    
    private boolean skip = false;
    private DownloadRequest streamPosition;
    private ElementList guideHistory;
    private boolean resend;
    
    private long readRate;
    private long writeRate;
}

package unnamed;

/**
 The endpoint for the check-abort request of a preroll feed.
 */
public class AbortCheckRequest extends FeatureRequest {
  /**
   * Set by send and read by appendFeature when the request body is built.
   */
  private String contentId;
  private String guideVersion;
  private int guideOffset;
  private int streamOffset;
  private long readRate;
  private long writeRate;
  private long bytesRead;
  private long remainingSecs;

  public AbortCheckRequest(String endpoint, Config config) {
    super(endpoint, config);
  }

  /**
   Send a check-abort request with the current metrics.
   @param authCode sent as the Studio-Cookie header.
   @param contentId the feed id.
   @return the parsed result.
   */
  public StreamStatus send(String authCode, String contentId, String guideVersion, int guideOffset, int streamOffset, long readRate, long writeRate, long bytesRead, long remainingSecs) {
    // Stored before sendRequest because appendFeature reads these fields to build the body.
    this.contentId = contentId;
    this.guideVersion = guideVersion;
    this.guideOffset = guideOffset;
    this.streamOffset = streamOffset;
    this.readRate = readRate;
    this.writeRate = writeRate;
    this.bytesRead = bytesRead;
    this.remainingSecs = remainingSecs;
    // The auth code travels in the Studio-Cookie header, not in the XML body.
    session.addHeader("Studio-Cookie", authCode);
    FeedResultParser result = new FeedResultParser();
    sendRequest(result);
    return result.getResult();
  }

  /**
   * Values are appended without XML escaping, so the content id and guide version must not contain
   * quotes or angle brackets.
   */
  public void appendFeature() {
    xml.append("<feature type=\"MediaFeed\" typeId=\"28\" action=\"CheckAbort\">");
    {
      xml.append("<mfeed ");
      xml.append("id=\"").append(contentId).append("\" ");
      xml.append("type=\"Preroll\" >");
      {
        xml.append("<metrics>");
        {
          // Metrics come before the guide element inside mfeed.
          xml.append("<readRate>").append(readRate).append("</readRate>");
          xml.append("<writeRate>").append(writeRate).append("</writeRate>");
          xml.append("<bytesRead>").append(bytesRead).append("</bytesRead>");
          xml.append("<remainingSecs>").append(remainingSecs).append("</remainingSecs>");
        }
        xml.append("</metrics>");
        xml.append("<guide ");
        xml.append("version=\"").append(guideVersion).append("\" ");
        xml.append("guideOffset=\"").append(guideOffset).append("\" ");
        xml.append("streamOffset=\"").append(streamOffset).append("\"");
        xml.append("/>");
      }
      xml.append("</mfeed>");
    }
  }
}

package unnamed;

import org.bluray.system.RegisterAccess;

/**
 The endpoint for requesting an ad-guide for the discovered content.
 */
public class AdGuideRequest extends FeatureRequest implements TrackFactory {
  /**
   * Set by requestGuide just before sending and read by appendFeature.
   */
  private String adSlotId;
  private int parentalLevel;
  
  public AdGuideRequest(String endpoint, Config config) {
    super(endpoint, config);
  }
  /**
   Send a request for the ad-guide based on a resolved feed.
   @param content the resolved feed result.
   @return a source which notifies when the guide has arrived.
   */
  public TrackSource create(ContentInfo content) {
    return requestGuide(content.getAdSlotId());
  }
  /**
   Send a request for the ad-guide, using the player's parental level (PSR 13).
   @param adSlot the designated ad-slot.
   @return a source which notifies when the guide has arrived.
   */
  public TrackSource requestGuide(String adSlot) {
    // The register is read on every call, so a changed parental level applies to the next request.
    return requestGuide(adSlot, RegisterAccess.getInstance().getPSR(13));
  }
  public TrackSource requestGuide(String adSlot, int level) {
    adSlotId = adSlot;
    parentalLevel = level;
    // The parser is returned at once and serves as the source that notifies when the guide
    // arrives.
    FeedContentParser parser = new FeedContentParser();
    sendRequest(parser);
    return parser;
  }
  public void appendFeature() {
    xml.append("<feature type=\"MediaFeed\" typeId=\"28\" action=\"GetAdGuide\">");
    {
      xml.append("<mfeed ");
      // The mfeed id is sent empty; the ad-slot id selects the guide.
      xml.append("id=\"").append("").append("\" ");
      xml.append("adSlotId=\"").append(adSlotId).append("\" ");
      xml.append("type=\"AdRotation\" ");
      xml.append("validOffsets=\"").append("true").append("\" ");
      xml.append("parentalLevel=\"").append(parentalLevel).append("\" ");
      xml.append("guideReturned=\"").append("false").append("\" ");
      xml.append("/>");
    }
    
  }
}

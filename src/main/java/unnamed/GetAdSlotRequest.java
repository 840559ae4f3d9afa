package unnamed;

/**
 The endpoint for requesting the ad-slot of the content.
 */
public class GetAdSlotRequest extends FeatureRequest implements AdSlotFactory {
	private GuideSource content;
	private int parentalLevel;

	public GetAdSlotRequest(String endpoint, Config config) {
		super(endpoint, config);
	}

	/**
	 Send a request for the ad-slot of the content.
	 @param content the content.
	 @param parentalLevel the player's parental level.
	 @return the ad-slot, filled in when the answer has arrived.
	 */
	public AdSlotGuide requestAdSlot(GuideSource content, int parentalLevel) {
		// Stored for appendFeature. The returned guide is filled in only when the answer arrives.
		this.content = content;
		this.parentalLevel = parentalLevel;
		AdSlotGuide result = new AdSlotGuide();
		sendRequest(result);
		return result;
	}

	public void appendFeature() {
		xml.append("<feature type=\"MediaFeed\" typeId=\"28\" action=\"GetAdSlot\">");
		{
			xml.append("<content ");
			// content must be non-null. Its id is written without XML escaping.
			xml.append("id=\"").append(content.getId()).append("\" ");
			xml.append("parentalLevel=\"").append(parentalLevel).append("\"");
			xml.append("/>");
		}

	}
}

package unnamed;

/**
 The endpoint for requesting the ad-slot of the content.
 */
public class GetAdSlotRequest extends FeatureRequest implements AdSlotFactory {
	private GuideSource content;
	private int parentalLevel;

	public GetAdSlotRequest(String f, Config c) {
		super(f, c);
	}

	public void onTimeout() {
		xml.append("<feature type=\"MediaFeed\" typeId=\"28\" action=\"GetAdSlot\">");
		{
			xml.append("<content ");
			xml.append("id=\"").append(content.getId()).append("\" ");
			xml.append("parentalLevel=\"").append(parentalLevel).append("\"");
			xml.append("/>");
		}

	}
}

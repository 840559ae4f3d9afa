package unnamed;

import java.text.ParseException;

/**
  * @brief A guide download request read from an ad slot.
  */
public class AdSlotGuide extends XmlHandlerBase implements DownloadRequest {
	// slot identifier
	private String adSlotId;
	// the slot type
	private String adSlotType;
	// start of content?
	private boolean startOfContent; // whether this ad slot is the start of content
	// the start offset of the guide to download
	private int guideOffset;
	// the stream offset within the guide to start streaming from
	private int streamOffset;
	// the version to download
	private String version;
	// the language to play in
	private String audioLanguage;
	// the playlist from which to play
	private int playList;

	/**
	  * @brief Callback to notify when an XML attribute was read. The default behavior where specified in the base class documentation is that it populates data fields matching the element and attribute name specified. Do not remove this callback when subclassing.
	  * @param attrName The name of the attribute.
	  * @param attrValue The value of the attribute.
	  * @throws ParseException Thrown if the attribute could not be parsed.
	  */
	public void handleAttribute(String attrName, String attrValue) throws ParseException {
		super.handleAttribute(attrName, attrValue);
		if (elementName.equals("adSlot")) {
			if (attrName.equals("id"))
				adSlotId = attrValue;
			else if (attrName.equals("type"))
				adSlotType = attrValue;
			else if (attrName.equals("startOfContent"))
				startOfContent = DiscUtils.parseBoolean(attrValue, false);
		} else if (elementName.equals("guide")) {
			if (attrName.equals("guideOffset"))
				guideOffset = DiscUtils.parseInt(attrValue, -1);
			else if (attrName.equals("streamOffset"))
				streamOffset = DiscUtils.parseInt(attrValue, -1);
			else if (attrName.equals("version"))
				version = attrValue;
			else if (attrName.equals("audioLanguage"))
				audioLanguage = attrValue;
			else if (attrName.equals("playList"))
				playList = DiscUtils.parseInt(attrValue, -1);
		}
	}

	/**
	  * @brief Gets the guide offset.
	  * @return The applicable guide offset.
	  */
	public int getGuideOffset() {
		return guideOffset;
	}

	/**
	  * @brief Gets the stream offset.
	  * @return The applicable stream offset.
	  */
	public int getStreamOffset() {
		return streamOffset;
	}

	/**
	  * @brief Gets the playlist.
	  * @return The applicable playlist.
	  */
	public int getPlayList() {
		return playList;
	}

	/**
	  * @brief Only required for interface conformance.
	  * @return Always 0.
	  */
	public long getStartTime() {
		return 0L;
	}

	/**
	  * @brief Only required for interface conformance.
	  * @return Always 0.
	  */
	public long getEndTime() {
		return 0L;
	}

	/**
	  * @brief Only required for interface conformance.
	  * @return Always 0.
	  */
	public long getDuration() {
		return 0L;
	}

	/**
	  * @brief Only required for interface conformance.
	  * @return Always 0.
	  */
	public long getPosition() {
		return 0L;
	}

	/**
	  * @brief Only required for interface conformance.
	  * @return Always null.
	  */
	public String getPlayerApp() {
		return null;
	}
}

/*
 * Records attribute values from a parsed XML document into fields, choosing the field by the
 * current element name held in the base class together with the attribute name. Only the mfeed,
 * guide and adaptive elements are recognised; getters then expose offsets, rate limits and the
 * playlist. getPlaybackKey joins the playlist and language values into one string. Values read
 * through the getters reflect only the handleAttribute calls made so far.
 */
package unnamed;

import java.text.ParseException;

public class ContentMetadata extends XmlHandlerBase implements DownloadRequest {
	
	private String contentId;
	private boolean startOfContent;
	
	private int guideOffset;
	private int streamOffset;
	private String version;
	/**
	 * Starts as an empty string so the key shows an empty segment rather than "null" when no
	 * audioLanguage attribute was seen.
	 */
	private String audioLanguage = "";
	private String subtitleLanguage;
	private int playList;
	
	private long upperReadRate;
	private long upperWriteRate;
	private long lowerReadRate;
	private long lowerWriteRate;
	
	/**
	 * The superclass handler runs first, and only then is elementName checked. Unknown elements or
	 * attribute names are ignored, and a repeated attribute overwrites the earlier value.
	 */
	public void handleAttribute(String name, String value) throws ParseException {
		super.handleAttribute(name, value);
		if (elementName.equals("mfeed")) {
			if (name.equals("id")) {
				contentId = value;
			}
			else if (name.equals("startOfContent")) {
				startOfContent = DiscUtils.parseBoolean(value, true);
			}
		}
		else if (elementName.equals("guide")) {
			if (name.equals("guideOffset")) {
				guideOffset = DiscUtils.parseInt(value, 0);
			}
			else if (name.equals("streamOffset")) {
				streamOffset = DiscUtils.parseInt(value, 0);
			}
			else if (name.equals("version")) {
				version = value;
			}
			else if (name.equals("audioLanguage")) {
				audioLanguage = value;
			}
			else if (name.equals("subtitleLanguage")) {
				subtitleLanguage = value;
			}
			else if (name.equals("playList")) {
				playList = DiscUtils.parseInt(value, 0);
			}
		}
		else if (elementName.equals("adaptive")) {
			if (name.equals("upperReadRate")) {
				upperReadRate = DiscUtils.parseLong(value, 0L);
			}
			else if (name.equals("upperWriteRate")) {
				upperWriteRate = DiscUtils.parseLong(value, 0L);
			}
			else if (name.equals("lowerReadRate")) {
				lowerReadRate = DiscUtils.parseLong(value, 0L);
			}
			else if (name.equals("lowerWriteRate")) {
				lowerWriteRate = DiscUtils.parseLong(value, 0L);
			}
		}
	}

	public int getGuideOffset() {
		return guideOffset;
	}

	public int getStreamOffset() {
		return streamOffset;
	}
	
	public long getUpperReadRate() {
		return upperReadRate;
	}

	public long getUpperWriteRate() {
		return upperWriteRate;
	}

	public long getLowerReadRate() {
		return lowerReadRate;
	}

	public long getLowerWriteRate() {
		return lowerWriteRate;
	}

	public int getPlayList() {
		return playList;
	}

	/**
	 * Appending a String that was never set writes "null", so playList 3, audio "en" and no
	 * subtitle attribute give "3:en:null".
	 */
	public String getPlaybackKey() {
		StringBuffer b = new StringBuffer();
		b.append(playList).append(":").append(audioLanguage).append(":").append(subtitleLanguage);
		return b.toString();
	}
}

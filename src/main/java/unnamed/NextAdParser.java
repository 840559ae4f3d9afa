/*
 * Collects attributes from three element kinds into flat fields: an ad slot's id, type and start
 * flag; a guide's offsets, version, languages and playlist number; and four adaptive rate limits.
 * Each attribute is routed by the element currently being parsed, so an attribute name only counts
 * under its own element. The getters expose the numeric values and a playlist key built from the
 * guide fields.
 */
package unnamed;

import java.text.ParseException;

/**
 * Parses the attributes of the adSlot, guide and adaptive elements.
 */
public class NextAdParser extends XmlHandlerBase implements DownloadRequest
{
    private int playListId;
    private String guideVersion;
    private String subtitleLanguage;
    private String audioLanguage = "";
    private int streamOffset;
    private int guideOffset;
    private long upperReadRate;
    private long upperWriteRate;
    private long lowerReadRate;
    private long lowerWriteRate;
    private String adSlotId;
    private String adSlotType;
    private boolean startOfContent;
    
    public void handleAttribute(String name, String value) throws ParseException
    {
        // The base class sees the attribute first; elementName, which the branches below test, is
        // the inherited field.
        super.handleAttribute(name, value);
        
        // Names are compared exactly, so an element "AdSlot" or an attribute "ID" matches no
        // branch and the value is dropped.
        if (elementName.equals("adSlot"))
        {
            if (name.equals("id"))
            {
                adSlotId = value;
            }
            else if (name.equals("type"))
            {
                adSlotType = value;
            }
            else if (name.equals("startOfContent"))
            {
                startOfContent = DiscUtils.parseBoolean(value, false);
            }
        }
        else if (elementName.equals("guide"))
        {
            if (name.equals("guideOffset"))
            {
                // Numeric guide values are parsed with -1 as the default given to the helper; if a
                // guide has no guideOffset attribute at all, the field keeps its initial 0.
                guideOffset = DiscUtils.parseInt(value, -1);
            }
            else if (name.equals("streamOffset"))
            {
                streamOffset = DiscUtils.parseInt(value, -1);
            }
            else if (name.equals("version"))
            {
                guideVersion = value;
            }
            else if (name.equals("audioLanguage"))
            {
                audioLanguage = value;
            }
            else if (name.equals("subtitleLanguage"))
            {
                subtitleLanguage = value;
            }
            else if (name.equals("playList"))
            {
                playListId = DiscUtils.parseInt(value, -1);
            }
        }
        else if (elementName.equals("adaptive"))
        {
            if (name.equals("upperReadRate"))
            {
                // The rates use a default of 0, which is also their value when the adaptive
                // element or attribute never appears.
                upperReadRate = DiscUtils.parseLong(value, 0);
            }
            else if (name.equals("upperWriteRate"))
            {
                upperWriteRate = DiscUtils.parseLong(value, 0);
            }
            else if (name.equals("lowerReadRate"))
            {
                lowerReadRate = DiscUtils.parseLong(value, 0);
            }
            else if (name.equals("lowerWriteRate"))
            {
                lowerWriteRate = DiscUtils.parseLong(value, 0);
            }
        }
    }

    public int getGuideOffset()
    {
        return guideOffset;
    }

    public int getStreamOffset()
    {
        return streamOffset;
    }

    public long getUpperReadRate()
    {
        return upperReadRate;
    }

    public long getUpperWriteRate()
    {
        return upperWriteRate;
    }

    public long getLowerReadRate()
    {
        return lowerReadRate;
    }

    public long getLowerWriteRate()
    {
        return lowerWriteRate;
    }

    /**
     * Builds a key of the form playlist:audioLanguage:subtitleLanguage.
     */
    public String getPlaylistKey()
    {
        // Missing parts appear as held: playListId 0, audioLanguage "" and subtitleLanguage null,
        // which StringBuffer writes as "null". For playList="5", audioLanguage="eng",
        // subtitleLanguage="fre" the key is "5:eng:fre"; with no subtitle attribute it is
        // "5:eng:null".
        StringBuffer sb = new StringBuffer();
        sb.append(playListId).append(":").append(audioLanguage).append(":").append(subtitleLanguage);
        return sb.toString();
    }

    public int getPlaylistId()
    {
        return playListId;
    }
}

package unnamed;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 The representation of the content returned by a feed request.
 */
public class FeedContentParser
        extends XmlHandlerBase
        implements TrackSource {
    /**
     * Filled in place from the resourceFile attributes.
     */
    private ResourceFile resources = new ResourceFile();

    private String feedId;
    private String guideVersion;
    private int contentViewCount;
    private int maxRebufferEvents;
    private int maxRebufferDuration;
    private int userOps;
    // Categories keyed by lower-cased id.
    private Hashtable categories = new Hashtable();
    /**
     * The category and subcategory currently open; offsets attach to whichever is innermost.
     */
    private String categoryId;
    private String subcategoryId;
    private boolean debug;

    /**
     Record the attributes of interest for the current element.
     @param attribute the attribute name.
     @param value the attribute value.
     */
    public void handleAttribute(String attribute, String value)
            throws ParseException {
        super.handleAttribute(attribute, value);
        if (elementName.equals("mfeed") && attribute.equals("id")) {
            // A repeated attribute overwrites the earlier value, so the last one wins.
            feedId = value;
        } else if (elementName.equals("guide") && attribute.equals("version")) {
            guideVersion = value;
        } else if (elementName.equals("resourceFile")) {
            if (attribute.equals("uri")) {
                resources.setUri(value);
            } else if (attribute.equals("fileSizeInBytes")) {
                resources.setFileSize(value);
            }

        } else if (elementName.equals("category") && attribute.equals("id")) {
            // categoryId is not cleared when a category ends, so offsets that follow still attach
            // to it.
            categoryId = value;
        } else if (elementName.equals("subcategory") && attribute.equals("id")) {
            subcategoryId = value;
        }
    }

    public void endElement(String name) {
        super.endElement(name);
        if (name.equals("subcategory")) {
            // Clearing it makes later offsets in the same category attach to the category itself.
            subcategoryId = null;
        }
    }

    /**
     Record the text values of the current element.
     @param chunk the element text.
     */
    public void text(String chunk) {
        super.text(chunk);
        if (elementName.equals("contentViewCount")) {
            // Numeric fields fall back to 0 on unparseable text.
            contentViewCount = DiscUtils.parseInt(chunk, 0);
        } else if (elementName.equals("maxRebufferEvents")) {
            maxRebufferEvents = DiscUtils.parseInt(chunk, 0);
        } else if (elementName.equals("maxRebufferDuration")) {
            // Parsed as float and truncated, so "2.9" becomes 2.
            maxRebufferDuration = (int) DiscUtils.parseFloat(chunk, 0.0F);
        } else if (elementName.equals("userOps")) {
            userOps = DiscUtils.parseInt(chunk, 0);
        } else if (elementName.equals("offsets")) {
            // Subcategory first, then category. Offsets outside any category are dropped.
            if (subcategoryId != null) {
                AdCategory subcategory = getOrCreateSubcategory(categoryId, subcategoryId);
                if (subcategory != null) {
                    subcategory.setOffsets(parseOffsets(chunk));
                }
            } else if (categoryId != null) {
                AdCategory category = getOrCreateCategory(categoryId);
                if (category != null) {
                    category.setOffsets(parseOffsets(chunk));
                }
            }
        } else if (elementName.equals("debug")) {
            debug = DiscUtils.parseBoolean(chunk, false);
        }
    }

    public ResourceFile getResourceFile() {
        return resources;
    }

    /**
     @return the feed id.
     */
    public String getContentId() {
        return feedId;
    }

    public String getGuideVersion() {
        return guideVersion;
    }

    /**
     @return the content view count.
     */
    public int getContentViewCount() {
        return contentViewCount;
    }

    // Parses a comma separated list of integers; an empty list if any entry is invalid.
    private ArrayList parseOffsets(String chunk) {
        // StringTokenizer skips empty tokens, so "1,,2" gives [1, 2]. "1, 2" fails on " 2", and
        // the whole list becomes empty.
        ArrayList offsets = new ArrayList();
        StringTokenizer tokens = new StringTokenizer(chunk, ",");
        while (tokens.hasMoreTokens()) {
            try {
                int parsed = Integer.parseInt(tokens.nextToken());
                offsets.add(new Integer(parsed));
            } catch (Throwable t) {
                return new ArrayList();
            }
        }
        return offsets;
    }

    private AdCategory getOrCreateCategory(String id) {
        // Lookup and storage both use the lower-cased id, so "Intro" and "intro" share one
        // category.
        AdCategory category = (AdCategory) categories.get(id.toLowerCase());
        if (category == null) {
            category = new AdCategory();
            categories.put(id.toLowerCase(), category);
        }
        return category;
    }

    private AdCategory getOrCreateSubcategory(String parentId, String id) {
        // Creates the parent category too if it does not exist yet.
        AdCategory parent = getOrCreateCategory(parentId.toLowerCase());
        AdCategory subcategory = parent.getSubcategory(id.toLowerCase());
        if (subcategory == null) {
            subcategory = new AdCategory();
            parent.putSubcategory(id.toLowerCase(), subcategory);
        }
        return subcategory;
    }
}

/*
 * Holds the pre-roll feed's descriptor together with the playlist items of its guide, both set
 * once at construction.
 */
package unnamed;

/**
 * The pre-roll feed together with the modules of its guide.
 */
public class FeedContentPair {
    private final ContentDescriptor feed;
    private final PlaylistItems items;

    public FeedContentPair(ContentDescriptor feed, PlaylistItems items) {
        this.feed = feed;
        this.items = items;
    }

    public ContentDescriptor getFeed() {
        return feed;
    }

    public PlaylistItems getContent() {
        return items;
    }

    /**
     * Calls getContentId, so the feed must not be null here.
     */
    public String toString() {
        return "feed=" + feed.getContentId() + ",modules=" + items.size();
    }
}

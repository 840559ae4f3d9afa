/*
 * Starts a session on a streaming segment that pairs the descriptor with the given items.
 */
package unnamed;

public class GuideLoader extends SessionFactory {
	public GuideLoader(ContentDescriptor descriptor, PlaylistItems items) {
		super(descriptor, 
			  new StreamingSegment(descriptor, new FeedContentPair(descriptor, items)));
	}
}

package unnamed;

public class GuideLoader extends SessionFactory {
	public GuideLoader(ContentDescriptor descriptor, PlaylistItems items) {
		super(descriptor, 
			  new DownloadRequest2(descriptor, new FeedContentPair(descriptor, items)));
	}
}

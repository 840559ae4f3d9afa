package unnamed;

import org.bluray.system.RegisterAccess;

public class PrerollPlayerFactory extends GetGuideRequest {

	public PrerollPlayerFactory(String cookie, Config config) {
		super(cookie, config);
	}

	public ContentDescriptor createPreroll(String feedPattern, int priority, String resource, String folder, String name) {
		return createPreroll(feedPattern, priority, resource, folder, name, true, true);
    }

	public ContentDescriptor createPreroll(String feedPattern, int priority, String resource, String folder, String name, boolean startOfContent, boolean followCurrentSegment) {
		return createPreroll(1, feedPattern, priority, resource, folder, name, startOfContent, followCurrentSegment);
	}

	public ContentDescriptor createPreroll(int version, String feedPattern, int priority, String resource, String folder, String name, boolean startOfContent, boolean followCurrentSegment) {
		int psr2 = RegisterAccess.getInstance().getPSR(13);
		return requestGuide(version, "Preroll", feedPattern, priority, psr2, resource, folder, name, startOfContent, followCurrentSegment);
    }
}

package unnamed;

import org.bluray.system.RegisterAccess;

public class PrerollPlayerFactory extends GetGuideRequest {

	public PrerollPlayerFactory(String endpoint, Config config) {
		super(endpoint, config);
	}

	/**
	 * Both category and offset validation default to true.
	 */
	public ContentDescriptor createPreroll(String feedId, int bootloaderVersion, String language, String audioLanguage, String subtitleLanguage) {
		return createPreroll(feedId, bootloaderVersion, language, audioLanguage, subtitleLanguage, true, true);
    }

	public ContentDescriptor createPreroll(String feedId, int bootloaderVersion, String language, String audioLanguage, String subtitleLanguage, boolean validCategories, boolean validOffsets) {
		// Guide version defaults to 1.
		return createPreroll(1, feedId, bootloaderVersion, language, audioLanguage, subtitleLanguage, validCategories, validOffsets);
	}

	public ContentDescriptor createPreroll(int version, String feedId, int bootloaderVersion, String language, String audioLanguage, String subtitleLanguage, boolean validCategories, boolean validOffsets) {
		// The parental level comes from player status register 13 and is sent with every pre-roll
		// guide request.
		int parentalLevel = RegisterAccess.getInstance().getPSR(13);
		return requestGuide(version, "Preroll", feedId, bootloaderVersion, parentalLevel, language, audioLanguage, subtitleLanguage, validCategories, validOffsets);
    }
}

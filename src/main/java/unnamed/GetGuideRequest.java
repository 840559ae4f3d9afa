package unnamed;

/**
 * @brief Invocation to retrieve a guide.
 */
public class GetGuideRequest extends FeatureRequest {

	/**
	 * These fields carry the latest requestGuide arguments to appendFeature, which runs inside
	 * sendRequest.
	 */
	private String guideType;
	private String guideId;
	private int bootloaderVersion;
	private int parentalLevel;
	private String language;
	private String audioLanguage;
	private String subtitleLanguage;
	private boolean validCategories;
	private boolean validOffsets;

	/**
	 * @brief Constructor.
	 * @param endpoint The endpoint, e.g. 'services.example'.
	 * @param config   The configuration.
	 */
	public GetGuideRequest(String endpoint, Config config) {
		// pass to super
		super(endpoint, config);
	}

	/**
	 * @brief Retrieves a guide synchronously.
	 * @param version          The version.
	 * @param type             The content type.
	 * @param id               The id of the content.
	 * @param bootloaderVersion The bootloader version.
	 * @param parentalLevel    The parental level.
	 * @param language         The spoken language.
	 * @param audioLanguage    The audio language.
	 * @param subtitleLanguage The subtitle language.
	 * @param validCategories  Fetch valid categories along with the guide.
	 * @param validOffsets     Fetch valid offsets along with the guide.
	 * @return The content descriptor.
	 * @throws FeedException If the bootloader version is invalid.
	 * @throws CodedException If the guide was not found.
	 * @throws ChunkException On any other error loading the guide.
	 */
	public ContentDescriptor requestGuide(int version, String type, String id,
			int bootloaderVersion, int parentalLevel, String language,
			String audioLanguage, String subtitleLanguage,
			boolean validCategories, boolean validOffsets) {
		// data
		if (version > 1)
			session.addHeader("Version", String.valueOf(version));
		else
			session.removeHeader("Version");
		// The fields are stored before the bootloader check, so a rejected call still replaces the
		// previous values.
		guideType = type;
		guideId = id;
		this.bootloaderVersion = bootloaderVersion;
		this.parentalLevel = parentalLevel;
		this.language = language;
		this.audioLanguage = audioLanguage;
		this.subtitleLanguage = subtitleLanguage;
		this.validCategories = validCategories;
		this.validOffsets = validOffsets;
		if (bootloaderVersion < 1)
			throw new FeedException(
					"Invalid bootloader version specified: "
							+ bootloaderVersion);

		// exec
		FeedContentParser parser = new FeedContentParser();
		// The parser is filled while the response is read, and is then returned as the content
		// descriptor.
		try {
			sendRequest(parser);
			return parser;
		} catch (GuideNotFoundError e) {
			Log.log(e, true);
			Log.log("throwing GuideNotFoundException", 400);
			// Guide-not-found keeps its code and detail, so callers can tell it apart from other
			// load failures.
			throw new CodedException(e.getCode(), e.getDetail(), e.getMessage());
		} catch (Exception e) {
			Log.log(e, true);
			Log.log("throwing GuideLoadingException", 400);
			throw new ChunkException("Error loading guide: " + e.getClass()
					+ " " + e.getMessage(), e);
		}
	}

	/**
	 * Writes the GetGuide feature opening tag and a self-closed mfeed element. The base class
	 * appends the closing feature tag.
	 */
	public void appendFeature() {
		// data
		xml.append("<feature type=\"MediaFeed\" typeId=\"28\" action=\"GetGuide\">");
		xml.append("<mfeed type=\"").append(guideType).append("\" ");
		// guideId must not be null. An empty id leaves out the id attribute entirely.
		if (guideId.length() > 0)
			xml.append("id=\"").append(guideId).append("\" ");
		xml.append("bootloaderVersion=\"").append(bootloaderVersion).append("\" ");
		// language is appended without a check, so a null language is written as the text null.
		xml.append("language=\"").append(language)
				.append("\" ");
		// Audio and subtitle languages are left out when they are null or empty.
		if ((audioLanguage != null) && (audioLanguage.length() > 0))
			xml.append("audioLanguage=\"").append(audioLanguage).append("\" ");
		if ((subtitleLanguage != null) && (subtitleLanguage.length() > 0))
			xml.append("subtitleLanguage=\"").append(subtitleLanguage)
					.append("\" ");
		xml.append("parentalLevel=\"").append(parentalLevel).append("\" ");
		xml.append("validCategories=\"").append(validCategories).append("\" ");
		xml.append("validOffsets=\"").append(validOffsets).append("\"");
		xml.append(" />");
	}
}

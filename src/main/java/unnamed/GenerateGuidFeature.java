package unnamed;

public class GenerateGuidFeature extends FeatureRequest {

	public GenerateGuidFeature(String endpoint, Config config) {
		super(endpoint, config);
	}

	/**
	 * Returns the id the parser holds once sendRequest returns.
	 */
	public String generateGuid() {
		GuidParser parser = new GuidParser();
		sendRequest(parser);
		return parser.getId();
	}

	public void appendFeature() {
		xml.append("<feature type=\"Utility\" typeId=\"14\" action=\"GenerateGuid\" >");		
	}
}

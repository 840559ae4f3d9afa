package unnamed;

public class GenerateGuidFeature extends FeatureRequest {

	public GenerateGuidFeature(String apiUrl, Config propertyStore) {
		super(apiUrl, propertyStore);
	}

	public String clearReceived() {
		GuidParser parser = new GuidParser();
		sendRequest(parser);
		return parser.getId();
	}

	public void onTimeout() {
		xml.append("<feature type=\"Utility\" typeId=\"14\" action=\"GenerateGuid\" >");		
	}
}

package unnamed;

/**
 * @brief Base class for common requests.
 */
public abstract class FeatureRequest extends BufferedSource {

	// fields
	protected String endpoint;
	protected StringBuffer xml;

	/**
	 * @brief Constructor.
	 * @param endpoint The endpoint, e.g. 'services.example'.
	 * @param config   The configuration.
	 */
	public FeatureRequest(String endpoint, Config config) {
		// pass to super
		super(config);
		// init fields
		this.endpoint = "http://" + endpoint + "/BDLiveServices/"
				+ "service.asmx/FeatureData";
	}

	/**
	 * @brief Appends the feature element of the request body. Invoked each
	 *        time a request is built.
	 */
	public abstract void appendFeature();

	// fire off the request
	protected void sendRequest(XmlHandlerBase callback) {
		// Each call starts a new buffer, so one request's body never carries over into the next.
		// Subclasses append to this field inside appendFeature.
		xml = new StringBuffer();
		xml.append("xmlString=");
		xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		xml.append("<api")
		// write message properties
				.append(" type=\"FeatureData\"")
				.append(" typeId=\"50\"")
				.append(" messageType=\"Request\"")
				.append(">");
		appendFeature();
		// appendFeature must open the feature element and leave it open, because it is closed
		// here.
		xml.append("</feature>");
		xml.append("</api>");
		// start response
		fetch(xml.toString(), endpoint, callback);
	}
}

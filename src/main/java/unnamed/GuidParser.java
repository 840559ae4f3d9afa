package unnamed;

import java.text.ParseException;

/**
 * A <code>GuidParser</code> is a concrete <code>XmlHandlerBase</code> which 
 * stores the associated guid.
 */
public class GuidParser extends XmlHandlerBase {
	private String id = "";

	public void handleAttribute(String localName, String value)
		throws ParseException {
		super.handleAttribute(localName, value);

		if (elementName.equals("guid")) {
			if (localName.equals("id")) {
				id = value;
			}
		}
	}

	public String getId() {
		return id;
	}
}

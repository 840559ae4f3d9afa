package unnamed;

import java.text.ParseException;

/**
 * Receives tag, text and attribute events from a parser, then reports the parsed status.
 */
public interface PropertyStore {
	void onStartTag(String name);
	void onText(String text);
	void onAttribute(String name, String value) throws ParseException;
	void onEndTag(String name);
	int getStatusCode();
	String getStatusMessage();
	String getStatusType();
}

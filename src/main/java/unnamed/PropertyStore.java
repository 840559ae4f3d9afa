package unnamed;

import java.text.ParseException;

public interface PropertyStore {
	void setKey(String key);
	void setCategory(String value);
	void parseAndSet(String typeId, String action) throws ParseException;
	void setUrl(String url);
	int getStatusCode();
	String getName();
	String getValue();
}

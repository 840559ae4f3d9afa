package unnamed;

import java.text.ParseException;

public interface PropertyStore {
	void setKey(String name);
	void setCategory(String text);
	void parseAndSet(String name, String value) throws ParseException;
	void setUrl(String name);
	int getStatusCode();
	String getName();
	String getValue();
}

package unnamed;

import java.text.ParseException;

/**
 * Receives the events of {@link XmlParser} and hands them to the hooks that
 * subclasses override: {@link #startElement}, {@link #handleAttribute},
 * {@link #endElement} and {@link #text}. It keeps the name of the current
 * element and the status of an ad service answer,
 * <code>&lt;status code=".." type=".." message=".."/&gt;</code>.
 */
public class XmlHandlerBase implements PropertyStore {
    /** The name of the element most recently started. */
    protected String elementName = "";

    private int statusCode;
    private String statusType = "";
    private String statusMessage = "";

    public XmlHandlerBase() {
    }

    /**
     * elementName is set before any hook runs, because handleAttribute matches the following
     * attributes against it.
     */
    public void onStartTag(String name) {
        elementName = name;
        startElement(name);
    }

    public void onAttribute(String name, String value) throws ParseException {
        handleAttribute(name, value);
    }

    /**
     * elementName is not reset here, so text after a child's end tag still sees the child's name.
     */
    public void onEndTag(String name) {
        endElement(name);
    }

    public void onText(String text) {
        text(text);
    }

    /**
     * Called when an element starts.
     *
     * @param name the name of the element
     */
    public void startElement(String name) {
    }

    /**
     * Called for each attribute of the current element. The default
     * behaviour reads the status of the answer.
     *
     * @param name the name of the attribute
     * @param value its value
     */
    public void handleAttribute(String name, String value) throws ParseException {
        // Only attributes of a status element are read. Subclasses that override this must call it
        // too, or the status is lost.
        if (elementName.equals("status")) {
            if (name.equals("code")) {
                // statusCode stays 0 when no status element came; the tests show checkResponse
                // refuses that.
                statusCode = DiscUtils.parseInt(value, 0);
            } else if (name.equals("type")) {
                statusType = value;
            } else if (name.equals("message")) {
                statusMessage = value;
            }
        }
    }

    /**
     * Called when an element ends.
     *
     * @param name the name of the element
     */
    public void endElement(String name) {
    }

    /**
     * Called with the text of the current element, untrimmed.
     *
     * @param text the text
     */
    public void text(String text) {
    }

    /** @return the status code of the answer; 100 is success */
    public int getStatusCode() {
        return statusCode;
    }

    /** @return the status message of the answer */
    public String getStatusMessage() {
        return statusMessage;
    }

    /** @return the status type of the answer: Information, Warning or Error */
    public String getStatusType() {
        return statusType;
    }
}

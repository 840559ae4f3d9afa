/*
 * Fills a StatusInfo from parsed XML attributes: the id of mfeed, and the abort flag and buffer
 * seconds of result. Any other attribute reaches only the base handler.
 */
package unnamed;

import java.text.ParseException;

public class FeedResultParser extends XmlHandlerBase {
    public void handleAttribute(String name, String value) throws ParseException {
        super.handleAttribute(name, value);
        if (elementName.equals("mfeed") && name.equals("id")) {
            result.setFeedId(value);
        }
        else if (elementName.equals("result") && name.equals("abort")) {
            result.setAbort(DiscUtils.parseBoolean(value, false));
        }
        else if (elementName.equals("result") && name.equals("bufferSecs")) {
            // Fractional seconds are cut toward zero, so 2.9 becomes 2.
            result.setBufferSeconds((int)DiscUtils.parseFloat(value, 0));
        }
    }
    
    public StatusInfo getResult() {
        return result;
    }

    private StatusInfo result = new StatusInfo();
}

package unnamed;

import java.text.ParseException;

public class FeedResultParser extends XmlHandlerBase {
    public void onAttribute(String name, String value) throws ParseException {
        super.onAttribute(name, value);
        if (elementName.equals("mfeed") && name.equals("id")) {
            result.setLabel(value);
        }
        else if (elementName.equals("result") && name.equals("abort")) {
            result.setEnabled(ParseUtil.parseBoolean(value, false));
        }
        else if (elementName.equals("result") && name.equals("bufferSecs")) {
            result.setValue((int)ParseUtil.parseFloat(value, 0));
        }
    }
    
    public StatusInfo getResult() {
        return result;
    }

    private StatusInfo result = new StatusInfo();
}

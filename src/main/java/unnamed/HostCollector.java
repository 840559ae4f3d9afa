package unnamed;

import java.util.ArrayList;

/**
 * Collects the hosts of a BD-J permission request file.
 */
public class HostCollector extends XmlHandlerBase {
    private ArrayList hosts = new ArrayList();

    public void text(String text) {
        super.text(text);
        if (elementName.equals("host")) {
            hosts.add(text.trim());
        }
    }

    /** @return the hosts, in file order */
    public ArrayList getHosts() {
        return hosts;
    }
}

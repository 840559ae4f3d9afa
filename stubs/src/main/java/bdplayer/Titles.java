// Example Blu-ray player (bdplayer): the titles of the disc and the title context (title jumps) behind the BD-J stand-in.
package bdplayer;

import javax.tv.locator.InvalidLocatorException;
import javax.tv.locator.Locator;
import javax.tv.service.SIManager;
import javax.tv.service.Service;
import javax.tv.service.selection.ServiceContentHandler;
import javax.tv.service.selection.ServiceContext;
import javax.tv.service.selection.ServiceContextFactory;
import javax.tv.xlet.XletContext;

import org.bluray.ti.Title;
import org.bluray.ti.selection.TitleContext;

/** SIManager, ServiceContextFactory and TitleContext of the player. */
public final class Titles {
    private Titles() {}

    /** A title of the disc: its number. */
    static class DiscTitle implements Title {
        final int number;

        DiscTitle(int number) { this.number = number; }

        public String toString() { return "Title " + number; }
    }

    private static final SIManager siManager = new SIManager() {
        public Service getService(Locator locator) throws InvalidLocatorException {
            int[] parts = BdUrl.parse(String.valueOf(locator));
            if (parts == null || parts[0] < 0) throw new InvalidLocatorException("not a title locator: " + locator);
            return new DiscTitle(parts[0]);
        }
    };

    private static final TitleContext titleContext = new TitleContext() {
        public ServiceContentHandler[] getServiceContentHandlers() { return new ServiceContentHandler[0]; }

        /** The title jump: PSR 4 = the title; the example player reacts on another thread. */
        public void start(Title title, boolean restart) {
            if (!(title instanceof DiscTitle)) throw new IllegalArgumentException("not a title of this disc: " + title);
            Platform.titleJump(((DiscTitle) title).number);
        }
    };

    private static final ServiceContextFactory contextFactory = new ServiceContextFactory() {
        public ServiceContext getServiceContext(XletContext context) { return titleContext; }
    };

    public static SIManager siManager() { return siManager; }

    public static ServiceContextFactory contextFactory() { return contextFactory; }
}

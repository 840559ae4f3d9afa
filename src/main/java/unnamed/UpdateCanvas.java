/*
 * AWT component that draws nothing itself; every update or paint call posts a new RepaintMessage
 * to its AppHost.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;

final class UpdateCanvas extends Component {
    private final AppHost owner;

    UpdateCanvas(AppHost owner) {
        this.owner = owner;
    }

    public final void update(Graphics g) {
        paint(g);
    }

    public final void paint(Graphics g) {
        owner.postMessage(new RepaintMessage());
    }
}

package unnamed;

import java.awt.event.KeyEvent;

import javax.tv.xlet.XletContext;

/**
 * Listens to the remote while started and hands its keys to the key handler.
 */
public class CaptionPlayer extends AbstractPlaybackController implements PlayerListener {
    private final KeyHandler keys;

    /**
     * @param context the xlet context
     * @param keys the handler of the keys
     * @param screen the screen the keys are pressed on
     * @param language the caption language
     */
    public CaptionPlayer(XletContext context, KeyHandler keys, PlayerScreen screen, String language) {
        super(context, keys, language);
        this.keys = keys;
    }

    public void onStart() {
        DisplayManager.addKeyListener(this);
    }

    public void onStop() {
        DisplayManager.removeKeyListener(this);
    }

    public void keyPressed(KeyEvent e) {
        keys.keyPressed(e);
    }

    public void keyReleased(KeyEvent e) {
        keys.keyReleased(e);
    }

    public void keyTyped(KeyEvent e) {
        keys.keyTyped(e);
    }
}

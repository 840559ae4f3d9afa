// Example Blu-ray player (bdplayer): the player's screen and remote control, behind the BD-J stand-in's HScene.
package bdplayer;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.bluray.ui.event.HRcEvent;
import org.havi.ui.HScene;

/**
 * The screen: a 1920x1080 ARGB image the default HScene draws on (headless or not), shown in a
 * window when there is a display. Remote keys go to the scene's focused component, or, when none
 * of the scene has the focus (always so when headless), to every component of the scene that has
 * KeyListeners. In the window, PC keys stand for the remote: P = 19 (pause), L = 415 (play),
 * F = 425 (track next), M = 461 (popup menu), S = 462 (still off).
 */
public final class Screen {
    private static final int[][] KEYS = { { KeyEvent.VK_P, KeyEvent.VK_PAUSE }, { KeyEvent.VK_L, HRcEvent.VK_PLAY },
            { KeyEvent.VK_F, HRcEvent.VK_TRACK_NEXT }, { KeyEvent.VK_M, HRcEvent.VK_POPUP_MENU },
            { KeyEvent.VK_S, HRcEvent.VK_STILL_OFF } };
    private static BufferedImage image = newImage();
    private static HScene scene;
    private static Frame frame;
    private static KeyEventDispatcher keys;

    private Screen() {}

    private static BufferedImage newImage() { return new BufferedImage(1920, 1080, BufferedImage.TYPE_INT_ARGB); }

    /** @return the screen image (what the xlet drew). */
    public static synchronized BufferedImage getImage() { return image; }

    public static Graphics createGraphics() { return new ImageGraphics(getImage().createGraphics()); }

    public static synchronized HScene getScene() { return scene; }

    public static synchronized void setScene(HScene newScene) { scene = newScene; }

    public static synchronized void disposeScene(HScene old) {
        if (scene == old) scene = null;
    }

    static synchronized void reset() {
        scene = null;
        image = newImage();
    }

    /** Delivers a remote key press and release to the scene, on the AWT event thread. */
    public static void pressKey(final int remoteCode) {
        Runnable press = new Runnable() {
            public void run() {
                deliver(null, KeyEvent.KEY_PRESSED, remoteCode);
                deliver(null, KeyEvent.KEY_RELEASED, remoteCode);
            }
        };
        if (EventQueue.isDispatchThread()) {
            press.run();
        } else {
            try {
                EventQueue.invokeAndWait(press);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void deliver(Component focused, int id, int code) {
        HScene current = getScene();
        if (current == null) return;
        List targets = new ArrayList();
        // A focused component outside the scene counts as no focus, and the key goes to every
        // listening component.
        if (focused != null && (focused == current || current.isAncestorOf(focused))) {
            targets.add(focused);
        } else {
            collect(current, targets);
        }
        for (int i = 0; i < targets.size(); i++) {
            Component target = (Component) targets.get(i);
            KeyEvent event = new KeyEvent(target, id, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED);
            KeyListener[] listeners = target.getKeyListeners();
            for (int j = 0; j < listeners.length; j++) {
                if (id == KeyEvent.KEY_PRESSED) listeners[j].keyPressed(event);
                else listeners[j].keyReleased(event);
            }
        }
    }

    private static void collect(Component component, List targets) {
        if (component.getKeyListeners().length > 0) targets.add(component);
        if (component instanceof Container) {
            Component[] children = ((Container) component).getComponents();
            for (int i = 0; i < children.length; i++) collect(children[i], targets);
        }
    }

    /** Shows the screen in a 1920x1080 window, unless headless. onClose runs when the window is closed. */
    static void openWindow(String title, final Runnable onClose) {
        if (GraphicsEnvironment.isHeadless()) return;
        closeWindow();
        final Canvas view = new Canvas() {
            // An opaque frame with black under the ARGB screen, so transparent pixels show as
            // black.
            private final BufferedImage frameImage = new BufferedImage(1920, 1080, BufferedImage.TYPE_INT_RGB);

            public void update(Graphics g) { paint(g); }

            public void paint(Graphics g) {
                Graphics2D f = frameImage.createGraphics();
                f.setColor(Color.BLACK);
                f.fillRect(0, 0, 1920, 1080);
                f.drawImage(getImage(), 0, 0, null);
                f.dispose();
                g.drawImage(frameImage, 0, 0, null);
            }
        };
        view.setSize(1920, 1080);
        final Frame window = new Frame(title);
        window.add(view);
        window.pack();
        window.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                if (onClose != null) onClose.run();
            }
        });
        keys = new KeyEventDispatcher() {
            public boolean dispatchKeyEvent(KeyEvent e) {
                if (e.getID() == KeyEvent.KEY_TYPED) return false;
                for (int i = 0; i < KEYS.length; i++) {
                    if (KEYS[i][0] == e.getKeyCode()) {
                        // Returning true stops AWT from dispatching the key any further, so only
                        // the mapped remote code reaches the scene.
                        deliver(e.getComponent(), e.getID(), KEYS[i][1]);
                        return true;
                    }
                }
                return false;
            }
        };
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(keys);
        window.setVisible(true);
        window.toFront();
        view.requestFocus();
        frame = window;
        Thread refresh = new Thread("Screen refresh") {
            public void run() {
                while (window.isDisplayable()) {
                    view.repaint();
                    try {
                        Thread.sleep(40);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        refresh.setDaemon(true);
        refresh.start();
    }

    static void closeWindow() {
        if (frame == null) return;
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(keys);
        frame.dispose();
        frame = null;
    }
}

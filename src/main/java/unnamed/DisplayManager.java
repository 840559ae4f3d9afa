/*
 * Holds one shared HAVi scene, a 1920 by 1080 canvas, a front-buffer Graphics2D and a key listener
 * list, all in static fields. init must run before show, and show before any method that draws or
 * measures text, since those read the graphics field that only show assigns. Key events reach the
 * registered listeners through dispatchKeyEvent, and paint hands the front graphics to the painter
 * when one is set. shutdown releases the graphics and the scene, and returns early when init never
 * ran.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;

import org.dvb.ui.DVBBufferedImage;
import org.havi.ui.HScene;
import org.havi.ui.HSceneFactory;

/**
 * Manages the HAVi scene that holds the {@link UpdateCanvas}, forwards key
 * events to registered listeners and provides common AWT operations on the
 * front buffer.
 */
public class DisplayManager {
	public static void init(AppHost host) {
		scene = createScene();
		component = createComponent(host);
		keyHandler = new KeyEventForwarder(host);
		keyListeners = new ArrayList();

		scene.add(component);
		// The canvas covers a full 1920 by 1080 area at the scene's origin.
		component.setBounds(0, 0, 1920, 1080);
		component.addKeyListener(keyHandler);
		// ImageLoader is handed the same canvas that receives keys and paint, so this must follow
		// createComponent.
		ImageLoader.setComponent(component);
	}

	public static void shutdown() {
		if (scene == null) {
			return;
		}
		
		if (graphics != null) {
			graphics.dispose();
			graphics = null;
		}

		component.removeKeyListener(keyHandler);
		keyHandler = null;
		scene.setVisible(false);
		scene.dispose();
		// Clearing scene is what makes a second shutdown call return at once; component and
		// keyListeners keep their values.
		scene = null;
	}

	public static void show() {
		scene.setVisible(true);
		component.requestFocus();
		graphics = (Graphics2D) component.getGraphics();
		// Src makes each later draw replace destination pixels, alpha included, instead of
		// blending over them.
		graphics.setComposite(AlphaComposite.Src);
	}

	public static void addKeyListener(KeyListener l) {
		keyListeners.add(l);
	}

	public static void removeKeyListener(KeyListener l) {
		keyListeners.remove(l);
	}

	public static Image createBuffer(int w, int h) {
		Logger.log(1, "Creating buffer:", w, h);
		return new DVBBufferedImage(w, h);
	}

	/**
	 * Only images made by createBuffer fit here, because the cast requires a DVBBufferedImage.
	 */
	public static void destroyBuffer(Image image) {
		if (image != null) {
			Logger.log(1, "Destroying buffer");
			image.flush();
			((DVBBufferedImage) image).dispose();
		}
	}

	public static int stringWidth(Font font, String str) {
		return graphics.getFontMetrics(font).stringWidth(str);
	}

	public static int getAscent(Font font) {
		return graphics.getFontMetrics(font).getAscent();
	}

	public static int getFontHeight(Font font) {
		return graphics.getFontMetrics(font).getHeight();
	}

	public static void drawImage(Image image, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2) {
		graphics.drawImage(image, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, null);
	}

	/**
	 * Clear writes transparent pixels over the area; the saved composite is restored so later
	 * draws keep Src or whatever mode was set before.
	 */
	public static void clearRect(int x, int y, int width, int height) {
		Composite previous = graphics.getComposite();
		graphics.setComposite(AlphaComposite.Clear);
		graphics.fillRect(x, y, width, height);
		graphics.setComposite(previous);
	}

	public static void syncToolkit() {
		Toolkit.getDefaultToolkit().sync();
	}

	private static HScene createScene() {
		HScene scene = HSceneFactory.getInstance().getDefaultHScene();
		scene.setBackground(transparent);
		return scene;
	}

	private static Component createComponent(AppHost host) {
		Component component = new UpdateCanvas(host);
		component.setBackground(transparent);		
		return component;
	}

	static void dispatchKeyEvent(KeyEvent event, int type) {
		// Only pressed, released and typed events are dispatched; any other type is ignored.
		if (type == KeyEvent.KEY_PRESSED) {
			// a listener may remove itself on the key: the snapshot keeps the loop whole
			Object[] listeners = keyListeners.toArray();
			for (int i = 0; i < listeners.length; i++) {
				((KeyListener) listeners[i]).keyPressed(event);
			}
		}
		else if (type == KeyEvent.KEY_RELEASED) {
			Object[] listeners = keyListeners.toArray();
			for (int i = 0; i < listeners.length; i++) {
				((KeyListener) listeners[i]).keyReleased(event);
			}
		}
		else if (type == KeyEvent.KEY_TYPED) {
			Object[] listeners = keyListeners.toArray();
			for (int i = 0; i < listeners.length; i++) {
				((KeyListener) listeners[i]).keyTyped(event);
			}
		}
	}

	/**
	 * Without a painter nothing is drawn; otherwise it draws straight onto the front graphics, so
	 * show must have run first.
	 */
	static void paint() {
		if(painter == null) {
			return;
		}

		painter.draw(graphics);
	}

	private static Drawable painter;
	private static HScene scene;
	private static Graphics2D graphics;
	private static KeyEventForwarder keyHandler;
	private static Component component;
	private static ArrayList keyListeners;

	/**
	 * An alpha of zero makes the backgrounds of the scene and the canvas fully transparent.
	 */
	private static final Color transparent = new Color(0, 0, 0, 0);
}

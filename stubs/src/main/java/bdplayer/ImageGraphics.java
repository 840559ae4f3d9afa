// Example Blu-ray player (bdplayer): the Graphics of the player's screen and of DVBBufferedImages, behind the BD-J stand-in.
package bdplayer;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A Graphics2D that draws through a real one, and draws a DVBBufferedImage (an Image subclass Java2D
 * cannot draw) as the BufferedImage inside it, as a player's own graphics do.
 */
public class ImageGraphics extends Graphics2D {
    /**
     * Weak keys: registering keeps no image alive, and an entry goes once its image is collected.
     */
    private static final Map images = Collections.synchronizedMap(new WeakHashMap());
    private final Graphics2D g;

    public ImageGraphics(Graphics2D g) { this.g = g; }

    /** Makes the image drawable: it is drawn as the given BufferedImage. */
    public static void register(Image image, BufferedImage buffer) { images.put(image, buffer); }

    public static void unregister(Image image) { images.remove(image); }

    private static Image image(Image img) {
        Object buffer = images.get(img);
        return buffer != null ? (Image) buffer : img;
    }

    /**
     * The copy is wrapped again, so images drawn through it are still swapped for their buffers.
     */
    public Graphics create() { return new ImageGraphics((Graphics2D) g.create()); }
    public void translate(int x, int y) { g.translate(x, y); }
    public Color getColor() { return g.getColor(); }
    public void setColor(Color c) { g.setColor(c); }
    public void setPaintMode() { g.setPaintMode(); }
    public void setXORMode(Color c) { g.setXORMode(c); }
    public Font getFont() { return g.getFont(); }
    public void setFont(Font font) { g.setFont(font); }
    public FontMetrics getFontMetrics(Font f) { return g.getFontMetrics(f); }
    public Rectangle getClipBounds() { return g.getClipBounds(); }
    public void clipRect(int x, int y, int width, int height) { g.clipRect(x, y, width, height); }
    public void setClip(int x, int y, int width, int height) { g.setClip(x, y, width, height); }
    public Shape getClip() { return g.getClip(); }
    public void setClip(Shape clip) { g.setClip(clip); }
    public void copyArea(int x, int y, int width, int height, int dx, int dy) { g.copyArea(x, y, width, height, dx, dy); }
    public void drawLine(int x1, int y1, int x2, int y2) { g.drawLine(x1, y1, x2, y2); }
    public void fillRect(int x, int y, int width, int height) { g.fillRect(x, y, width, height); }
    public void clearRect(int x, int y, int width, int height) { g.clearRect(x, y, width, height); }
    public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) { g.drawRoundRect(x, y, width, height, arcWidth, arcHeight); }
    public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) { g.fillRoundRect(x, y, width, height, arcWidth, arcHeight); }
    public void drawOval(int x, int y, int width, int height) { g.drawOval(x, y, width, height); }
    public void fillOval(int x, int y, int width, int height) { g.fillOval(x, y, width, height); }
    public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) { g.drawArc(x, y, width, height, startAngle, arcAngle); }
    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) { g.fillArc(x, y, width, height, startAngle, arcAngle); }
    public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) { g.drawPolyline(xPoints, yPoints, nPoints); }
    public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) { g.drawPolygon(xPoints, yPoints, nPoints); }
    public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) { g.fillPolygon(xPoints, yPoints, nPoints); }
    public void drawString(String str, int x, int y) { g.drawString(str, x, y); }
    public void drawString(AttributedCharacterIterator iterator, int x, int y) { g.drawString(iterator, x, y); }
    public void drawString(String str, float x, float y) { g.drawString(str, x, y); }
    public void drawString(AttributedCharacterIterator iterator, float x, float y) { g.drawString(iterator, x, y); }
    public boolean drawImage(Image img, int x, int y, ImageObserver observer) { return g.drawImage(image(img), x, y, observer); }
    public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer) { return g.drawImage(image(img), x, y, width, height, observer); }
    public boolean drawImage(Image img, int x, int y, Color bgcolor, ImageObserver observer) { return g.drawImage(image(img), x, y, bgcolor, observer); }
    public boolean drawImage(Image img, int x, int y, int width, int height, Color bgcolor, ImageObserver observer) { return g.drawImage(image(img), x, y, width, height, bgcolor, observer); }
    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, ImageObserver observer) { return g.drawImage(image(img), dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, observer); }
    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, Color bgcolor, ImageObserver observer) { return g.drawImage(image(img), dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, bgcolor, observer); }
    public boolean drawImage(Image img, AffineTransform xform, ImageObserver obs) { return g.drawImage(image(img), xform, obs); }
    public void drawImage(BufferedImage img, BufferedImageOp op, int x, int y) { g.drawImage(img, op, x, y); }
    public void dispose() { g.dispose(); }
    public void draw(Shape s) { g.draw(s); }
    public void drawRenderedImage(RenderedImage img, AffineTransform xform) { g.drawRenderedImage(img, xform); }
    public void drawRenderableImage(RenderableImage img, AffineTransform xform) { g.drawRenderableImage(img, xform); }
    public void drawGlyphVector(GlyphVector glyphs, float x, float y) { g.drawGlyphVector(glyphs, x, y); }
    public void fill(Shape s) { g.fill(s); }
    public boolean hit(Rectangle rect, Shape s, boolean onStroke) { return g.hit(rect, s, onStroke); }
    public GraphicsConfiguration getDeviceConfiguration() { return g.getDeviceConfiguration(); }
    public void setComposite(Composite comp) { g.setComposite(comp); }
    public void setPaint(Paint paint) { g.setPaint(paint); }
    public void setStroke(Stroke s) { g.setStroke(s); }
    public void setRenderingHint(RenderingHints.Key hintKey, Object hintValue) { g.setRenderingHint(hintKey, hintValue); }
    public Object getRenderingHint(RenderingHints.Key hintKey) { return g.getRenderingHint(hintKey); }
    public void setRenderingHints(Map hints) { g.setRenderingHints(hints); }
    public void addRenderingHints(Map hints) { g.addRenderingHints(hints); }
    public RenderingHints getRenderingHints() { return g.getRenderingHints(); }
    public void translate(double tx, double ty) { g.translate(tx, ty); }
    public void rotate(double theta) { g.rotate(theta); }
    public void rotate(double theta, double x, double y) { g.rotate(theta, x, y); }
    public void scale(double sx, double sy) { g.scale(sx, sy); }
    public void shear(double shx, double shy) { g.shear(shx, shy); }
    public void transform(AffineTransform tx) { g.transform(tx); }
    public void setTransform(AffineTransform tx) { g.setTransform(tx); }
    public AffineTransform getTransform() { return g.getTransform(); }
    public Paint getPaint() { return g.getPaint(); }
    public Composite getComposite() { return g.getComposite(); }
    public void setBackground(Color color) { g.setBackground(color); }
    public Color getBackground() { return g.getBackground(); }
    public Stroke getStroke() { return g.getStroke(); }
    public void clip(Shape s) { g.clip(s); }
    public FontRenderContext getFontRenderContext() { return g.getFontRenderContext(); }
}

package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

/**
 * A line of text drawn on the screen.
 */
public class TextSprite extends FadingSprite {
    private final Font font;
    private final Color color;
    private String text;

    public TextSprite(OverlayListener owner, Font font, Color color, String text, int x, int y, int layer) {
        super(owner, 100, layer);
        this.font = font;
        this.color = color;
        left = x;
        top = y;
        setText(text);
    }

    /**
     * @return the height of a line in the sprite's font
     */
    public int measureHeight() {
        return DisplayManager.getFontHeight(font);
    }

    /**
     * Replaces the text shown.
     */
    public void showText(String value) {
        // Invalidating before and after the change repaints both the old and the new bounds, since
        // setText moves right and bottom. A longer old text would otherwise stay partly on screen.
        invalidate();
        setText(value);
        invalidate();
    }

    protected void paintContent(Graphics2D g) {
        g.setFont(font);
        g.setColor(color);
        // drawString takes the baseline, so the ascent is added to put the top of the text at top.
        g.drawString(text, left, top + DisplayManager.getAscent(font));
    }

    /**
     * The bounds span one line: the string's width from left and one font height from top.
     */
    private void setText(String value) {
        text = value;
        right = left + DisplayManager.stringWidth(font, value);
        bottom = top + measureHeight();
    }
}

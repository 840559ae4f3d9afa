package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

import org.havi.ui.HSceneFactory;

public class TextOverlay implements TextSink {
	private OverlayListener target;
	private int originX = 50;
	private int originY = 50;
	private Font font;
	private int lineHeight = 15;
	private ArrayList lines;
	private int lineIndex = 0;
	private boolean wrapped = false;

	public void init(OverlayListener target, int fontSize) {
		// Sizes below 4 fall back to 12.
		if (fontSize < 4) {
			fontSize = 12;
		}

		this.target = target;
		String fontName = HSceneFactory.getInstance().getDefaultHScene().getFont().getName();
		font = new Font(fontName, Font.PLAIN, fontSize);
		// Line height is measured from a sample sprite in the chosen font.
		this.lineHeight = (new TextSprite(target, font, Color.white,
			"ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890", originX, originY, 10))
			.measureHeight();
		lines = new ArrayList();
	}

	public void showText(String text) {
		if (target != null) {
			try {
				showLine(text);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}

	public void clear() {
		// Before init there are no lines, so nothing happens.
		if (target != null) {
			Iterator i = lines.iterator();
			while (i.hasNext()) {
				TextSprite curTextSprite = (TextSprite) i.next();
				curTextSprite.setActive(false);
				curTextSprite = null;
			}
			wrapped = false;
			lines.clear();
			originX = 50;
			originY = 50;
			lineIndex = 0;
		}
	}

	private void showLine(String text) {
		if (!wrapped) {
			FadingSprite textSprite = new TextSprite(target, font,
					Color.white, text, originX, originY, 10);
			textSprite.setActive(true);
			lines.add(lineIndex, textSprite);
			advance();
		} else {
			// Once the area is full, each line takes over the next one's content
			ListIterator listIterator = lines.listIterator();
			while (listIterator.hasNext()) {
				TextSprite curSprite = (TextSprite) listIterator.next();
				curSprite.setActive(true);
				// Each sprite takes its successor's opacity; previous() steps back so every sprite
				// is still visited. The new text then goes into the last slot.
				if (listIterator.hasNext()) {
					curSprite
							.setOpacity(((TextSprite) listIterator.next())
									.getOpacity());
					listIterator.previous();
				}
			}
			((TextSprite) lines.get(lineIndex)).showText(text);
		}
	}

	private void advance() {
		originY += (lineHeight + 3);

		lineIndex++;
		// Lines stop at 1000 pixels. With lineHeight 15, lines start 18 pixels apart and 52 fit;
		// lineIndex then stays at 51, the last slot.
		if (originY + lineHeight > 1000) {
			wrapped = true;
			lineIndex--;
		}
	}
}

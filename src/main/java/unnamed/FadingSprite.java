package unnamed;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;

/**
 * Rectangle sprite drawn at a percentage opacity; at 100 the graphics' existing composite is left
 * untouched.
 */
public abstract class FadingSprite implements OverlayLayer {
	protected OverlayListener owner;
	protected int left, right;
	protected int top, bottom;
	
	private int layer;
	private boolean visible;
	private int opacity;
	
	protected FadingSprite(OverlayListener owner, int opacity, int layer) {
		this.owner = owner;
		this.layer = layer;
		this.visible = false;
		this.opacity = opacity;
	}

	public void setActive(boolean on) {
		if (visible == on) {
			return;
		}
		
		// Visible is set first because invalidate only reports bounds while visible.
		if (on) {
			visible = true;
			owner.onItemChanged(this, layer);
			invalidate();
		} else {
			// Invalidate runs before hiding so the area the sprite leaves is still reported for
			// repaint.
			owner.onItemSelected(this);
			invalidate();
			visible = false;
		}
	}

	/**
	 * Right and bottom are exclusive: a clip that only touches an edge does not intersect.
	 */
	public boolean intersects(int clipLeft, int clipTop, int clipRight, int clipBottom) {
		return left < (clipRight)
				&& right > (clipLeft)
				&& top < (clipBottom)
				&& bottom > (clipTop);
	}


	public int getOrder() {
		return layer;
	}

	public int getLeft() {
		return left;
	}

	public int getTop() {
		return top;
	}

	public int getHeight() {
		return bottom - top;
	}

	public int getOpacity() {
		return opacity;
	}

	public void setOpacity(int newOpacity) {
		if (opacity == newOpacity) {
			return;
		}
		opacity = newOpacity;
		invalidate();
	}

	public void paint(Graphics2D graphics) {
		Composite old = graphics.getComposite();

		if (opacity != 100) {
			applyOpacity(graphics, old);
		}
		
		paintContent(graphics);
		
		if (opacity != 100) {
			graphics.setComposite(old);
		}
	}

	protected abstract void paintContent(Graphics2D graphics);

	protected void invalidate() {
		if (visible && (right - left) > 0 && (bottom - top) > 0) {
			owner.onBoundsChanged(left, top, right, bottom);
		}
	}

	/**
	 * The current composite must be an AlphaComposite or the cast throws. Example: opacity 50 over
	 * alpha 0.8 gives 0.4.
	 */
	private void applyOpacity(Graphics2D graphics, Composite old) {
		float alphaValue = ((AlphaComposite) old).getAlpha();
		float value = (opacity / (float) 100) * alphaValue;
		// An existing plain Src composite keeps its SRC rule; anything else becomes SRC_OVER.
		if (graphics.getComposite() == AlphaComposite.Src) {
			graphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC, value));
		} else {
			graphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, value));
		}
	}
}

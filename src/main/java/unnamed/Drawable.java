package unnamed;

import java.awt.Graphics;

/**
 Something that can paint itself onto a {@link Graphics}.
 */
public interface Drawable {
  /**
   Draw this instance on the specified {@link Graphics}.
   @param g the Graphics context to paint onto
   */
  public void draw(Graphics g);
}

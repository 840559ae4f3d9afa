package unnamed;

import java.awt.event.KeyListener;

/**
  * @brief Handles key events.
  */
public interface KeyHandler extends KeyListener {
}

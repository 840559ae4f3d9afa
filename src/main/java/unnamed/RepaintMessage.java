package unnamed;

/**
 A message that repaints the display when executed.
 */
class RepaintMessage implements Task {
	RepaintMessage() {
	}

	public void execute() {
		DisplayManager.paint();
	}

	public String toString() {
		return "RepaintMessage";
	}
}

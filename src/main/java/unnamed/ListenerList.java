/*
 * Keeps registered ResourceMetrics listeners in an untyped list, in registration order.
 */
package unnamed;

import java.util.ArrayList;

public class ListenerList {
	private ArrayList listeners = new ArrayList();

	public void addListener(ResourceMetrics listener) {
		// Duplicates and null are appended as given, without checks.
		listeners.add(listener);
	}
}

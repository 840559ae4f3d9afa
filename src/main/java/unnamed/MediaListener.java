/*
 * Marker subtype of Listener that declares no methods of its own.
 */
package unnamed;

public interface MediaListener extends Listener {
	
}

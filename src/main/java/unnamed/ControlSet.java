package unnamed;

/**
 Combines an overlay layer with a progress listener.
 */
public interface ControlSet extends OverlayLayer, ProgressListener {
}

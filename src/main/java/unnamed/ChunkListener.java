package unnamed;

/**
 * The index of a module's playlist for one resolution.
 */
public interface ChunkListener {
}

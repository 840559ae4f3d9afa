package unnamed;

/**
 * Makes the reader of a chunk.
 */
public class ChunkFactory {
    /**
     * @param header the chunk's padding map; chunks are read as they come
     * @return the reader that fills the buffer from the chunk's URL
     */
    public static ChunkReader createChunkReader(TripleBuffer buffer, Chunk chunk, byte[] header) {
        return new ChunkReader(buffer, chunk);
    }
}

/*
 * Copies the data blocks that a chunk reader fills into the chunk's temporary file, on its own
 * thread. run takes each filled block from the TripleBuffer with acquireRead, appends its first
 * position bytes to the file and hands the block back with releaseRead. A block whose position is
 * -1 marks the end. After each write it adds to the byte and time totals and reports the running
 * byte count to the RequestQueue under the chunk's order.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Drains the blocks that the chunk reader fills into the chunk's temporary
 * file, until the reader's end marker.
 */
public class ChunkWriteThread extends Thread {
    private final int order;
    private final TripleBuffer source;
    private final File file;
    private final RequestQueue owner;
    private long bytesWritten;
    private long writeTimeMs;

    public ChunkWriteThread(int order, TripleBuffer source, File file, RequestQueue owner) {
        super("Chunk Write Thread");
        this.order = order;
        this.source = source;
        this.file = file;
        this.owner = owner;
    }

    public void run() {
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                while (true) {
                    ReadBuffer buffer = source.acquireRead();
                    // The end-marker block is released too, so every acquireRead is paired with a
                    // releaseRead before the loop exits.
                    if (buffer.position == -1) {
                        source.releaseRead();
                        break;
                    }
                    long start = System.currentTimeMillis();
                    out.write(buffer.data, 0, buffer.position);
                    writeTimeMs += System.currentTimeMillis() - start;
                    bytesWritten += buffer.position;
                    source.releaseRead();
                    // The value passed is the running total, not this block's size: after blocks
                    // of 4096 and 1000 bytes it reports 5096.
                    owner.notifyProgress(order, bytesWritten);
                }
            } finally {
                // Closes the file on every exit, including the end marker, an interrupt or a write
                // error.
                out.close();
            }
        } catch (InterruptedException e) {
            // An interrupt is only logged at level 400; unlike an IOException, it is not reported
            // to the owner.
            Log.log("Chunk " + order + " write interrupted", 400);
        } catch (IOException e) {
            owner.reportError(order, e);
        }
    }

    public synchronized long getBytesWritten() {
        return bytesWritten;
    }

    public synchronized long getWriteTimeMillis() {
        return writeTimeMs;
    }
}

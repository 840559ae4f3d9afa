package unnamed;

/**
 A circular buffer of three pre-allocated read buffers, shared between one writer and one reader.
 */
public class TripleBuffer {
    private static final int SIZE = 3;
    private ReadBuffer[] slots = new ReadBuffer[SIZE];
    /**
     * Equal indices mean empty. One slot always stays unused so full differs from empty, leaving
     * at most two filled slots.
     */
    private int writeIndex;
    private int readIndex;

    public TripleBuffer() {
        for (int i = 0; i < SIZE; i++) {
            slots[i] = new ReadBuffer();
        }
    }

    /**
     Release the contents of every slot.
     */
    public void releaseSlots() {
        for (int i = 0; i < SIZE; i++) {
            slots[i].release();
        }
    }

    /**
     Retrieve the current writing buffer, waiting while the buffer is full.
     @return the buffer that the writer can write to.
     @throws InterruptedException if interrupted while waiting.
     */
    public synchronized ReadBuffer acquireWrite() throws InterruptedException {
        // A loop, not an if, because notifyAll wakes every waiter and the condition must be
        // checked again.
        while (isFull()) {
            wait();
        }
        // The slot is rewound each time it is handed to the writer.
        slots[writeIndex].position = 0;
        return slots[writeIndex];
    }

    private synchronized boolean isFull() {
        // Example: write 2, read 0 gives (2 + 1) % 3 == 0, so the buffer is full.
        return (writeIndex + 1) % SIZE == readIndex;
    }

    /**
     Retrieve the current reading buffer, waiting while the buffer is empty.
     @return the buffer that the reader can read from.
     @throws InterruptedException if interrupted while waiting.
     */
    public synchronized ReadBuffer acquireRead() throws InterruptedException {
        while (isEmpty()) {
            wait();
        }
        return slots[readIndex];
    }

    private synchronized boolean isEmpty() {
        return writeIndex == readIndex;
    }

    /**
     Move the current location of the writer pointer to the next index in the buffer.
     */
    public synchronized void releaseWrite() {
        // Call once after filling the slot from acquireWrite; notifyAll wakes a reader blocked in
        // acquireRead.
        writeIndex = (writeIndex + 1) % SIZE;
        notifyAll();
    }

    /**
     Move the current location of the reader pointer to the next index in the buffer.
     */
    public synchronized void releaseRead() {
        // Call once after consuming the slot from acquireRead; this frees space for a waiting
        // writer.
        readIndex = (readIndex + 1) % SIZE;
        notifyAll();
    }
}

package unnamed;

/**
 * Keeps the running average of the rates measured so far (bytes/second).
 */
public class RateAverage {
    private long total;
    private long count;

    /**
     * Adds a measured value to the average.
     */
    public void addSample(long value) {
        total += value;
        count++;
    }

    /**
     * @return the average of the values so far, or 0
     */
    public long getAverage() {
        // Integer division drops the remainder: samples 3 and 4 average 3. With no samples 0 is
        // returned instead of dividing by zero.
        return count == 0 ? 0 : total / count;
    }

    /**
     * @return the number of values so far
     */
    public long getSampleCount() {
        return count;
    }

    /**
     * Forgets every value.
     */
    public void reset() {
        total = 0;
        count = 0;
    }
}

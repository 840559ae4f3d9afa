package unnamed;

/**
 * A connection to the ad service whose requests carry the device headers.
 */
public abstract class BufferedSource extends TimedConnection {
    public BufferedSource(Config config) {
        super(config);
        session = new DeviceHeaders();
    }
}

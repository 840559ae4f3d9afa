package unnamed;

/**
 * Options of the player the xlet runs on.
 */
public class PlayerOptions {
    private static PlayerOptions instance;
    private boolean deviceBinding;

    public static synchronized PlayerOptions getInstance() {
        if (instance == null) {
            instance = new PlayerOptions();
        }
        return instance;
    }

    /**
     * @return true if the device binding id is reported as the player id even
     *         when a content certificate id exists
     */
    public boolean useDeviceBinding() {
        return deviceBinding;
    }
}

package unnamed;

/**
 * A module of the guide: its own resource (the stream manifest) gives its
 * description and label.
 */
public abstract class BaseTrack {
    private final int version;
    private ResourceFile resource;

    public BaseTrack(int version) {
        this.version = version;
    }

    /**
     * Registers the module's own resource.
     *
     * @param type the type of the resource
     * @param info the resource
     */
    public void registerPlaylist(String type, ResourceFile info) {
        // Each call replaces the resource, whatever its type, so the last one registered is what
        // getResource, getDescription and getLabel use.
        resource = info;
    }

    /**
     * @return the module's own resource
     */
    public ResourceFile getResource() {
        return resource;
    }

    /**
     * @return the URL of the module's manifest
     */
    public String getDescription() {
        // Null until a resource is registered; getLabel does the same.
        return resource != null ? resource.getUri() : null;
    }

    /**
     * @return the module's local storage name, which names its chunks
     */
    public String getLabel() {
        return resource != null ? resource.getLocalStorageName() : null;
    }
}

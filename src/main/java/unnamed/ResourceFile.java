package unnamed;

import java.util.HashMap;

/**
 * Represents media content.
 */
public class ResourceFile
{
	/** The URI of the content */
	private String uri;
	
	/** The size of the content in bytes */
	private String fileSize;
	
	/** The local storage name of the content */
	private String localStorageName;
	
	/** Type of the content */
	private String type;
	
	/** Attributes applied to the media */
	private HashMap attributes = new HashMap();

	/** Whether or not the object is visible */
	private boolean visible = false;
	
	/** Whether or not the object is enabled */
	private boolean enabled = false;
	
	/** Whether or not the object is active */
	private boolean active = false;
	
	/**
	 * Constructor.
	 */
	public ResourceFile()
	{
		// default constructor
	}
	
	/**
	 * Sets the URI.
	 * 
	 * @param uri the URI to set.
	 */
	public void setUri(String uri)
	{
		this.uri = uri;
	}

	/**
	 * Sets the file size.
	 * 
	 * @param fileSize the file size to set.
	 */
	public void setFileSize(String fileSize)
	{
		// Kept as the text given; nothing here parses or checks it as a number.
		this.fileSize = fileSize;
	}
	
	/**
	 * Sets the local storage name.
	 * 
	 * @param localStorageName the local storage name to set.
	 */
	public void setLocalStorageName(String localStorageName)
	{
		this.localStorageName = localStorageName;
	}
	
	/**
	 * Gets the URI.
	 * 
	 * @return the URI.
	 */
	public String getUri()
	{
		// PrerollPlayer loads the guide from this URI.
		return uri;
	}

	/**
	 * Gets the file size.
	 * 
	 * @return the file size.
	 */
	public String getFileSize()
	{
		return fileSize;
	}

	/**
	 * Gets the local storage name.
	 * 
	 * @return the local storage name.
	 */
	public String getLocalStorageName()
	{
		return localStorageName;
	}
    
	/**
     * Gets the type.
	 * 
     * @return the type
     */
    public String getType()
    {
        return type;
    }
    
	/**
	 * Sets the type.
	 * 
	 * @param type the type to set
	 */
	public void setType(String type)
	{
	    this.type = type;
	}

    /**
     * Sets an attribute.
     * 
     * @param key the attribute key to set
     * @param value the attribute value to set
     */
    public void setAttribute(String key, Object value)
    {
        // A later value for the same key replaces the earlier one.
        attributes.put(key, value);
    }
    
    /**
     * Gets the attribute for the given key.
     * 
     * @param key the attribute key
     * 
     * @return the attribute for the key
     */
    public Object getAttribute(String key)
    {
        // Returns null for a key that was never set.
        return attributes.get(key);
    }
}

package unnamed;

import java.util.HashMap;

/**
 * Represents media content.
 */
public class MediaInfo2
{
	/** The name of the content */
	private String name;
	
	/** The resource locator of the content */
	private String path;
	
	/** Type of the content */
	private String contentType;
	
	/** The label for the content */
	private String label;
	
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
	public MediaInfo2()
	{
		// default constructor
	}
	
	/**
	 * Sets the name.
	 * 
	 * @param name the name to set.
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Sets the path.
	 * 
	 * @param path the path to set.
	 */
	public void setPath(String path)
	{
		this.path = path;
	}
	
	/**
	 * Sets the contentType.
	 * 
	 * @param contentType the contentType to set.
	 */
	public void setContentType(String contentType)
	{
		this.contentType = contentType;
	}
	
	/**
	 * Gets the name.
	 * 
	 * @return the name.
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Gets the path.
	 * 
	 * @return the path.
	 */
	public String getPath()
	{
		return path;
	}

	/**
	 * Gets the contentType.
	 * 
	 * @return the contentType.
	 */
	public String getContentType()
	{
		return contentType;
	}
    
	/**
     * Gets the label.
	 * 
     * @return the label
     */
    public String getLabel()
    {
        return label;
    }
    
	/**
	 * Sets the label.
	 * 
	 * @param label the label to set
	 */
	public void setLabel(String label)
	{
	    this.label = label;
	}

    /**
     * Sets an attribute.
     * 
     * @param key the attribute key to set
     * @param value the attribute value to set
     */
    public void setAttribute(String key, Object value)
    {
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
        return attributes.get(key);
    }
}

package unnamed;

import java.io.FileInputStream;
import java.util.Properties;

/**
 * Wrapper for property file reading.
 * Supports simple property files only, no groups or hierarchies.
 */
public class PropertyFile
{
    private String path;
    private Properties properties;

    /**
     * Create a new PropertyFile object based on a file.
     * @param configFile The source.
     */
    public PropertyFile(String configFile)
    {
        // Paths from this constructor always go through PathResolver.
        this(configFile, true);
    }

    /**
     * Create a new PropertyFile object based on a file.
     * @param configFile The source.
     * @param absolutePath True to resolve the path through PathResolver.
     */
    public PropertyFile(String configFile, boolean absolutePath)
    {
        if (absolutePath)
        {
            path = PathResolver.resolvePath(configFile);
        }
        else
        {
            path = configFile;
        }
        // The file is read here, so any later ensureLoaded call returns at once.
        ensureLoaded();
    }

    /**
     * Get a property value as a boolean.
     * @param propertyName The name of the property.
     * @param defaultValue The value to return when the property's value is null.
     * @return The boolean value of the property.
     */
    public boolean getBoolean(String propertyName, boolean defaultValue)
    {
        return DiscUtils.parseBoolean(getString(propertyName), defaultValue);
    }

    /**
     * Get a property value as an integer.
     * Delegate to {@link #getInt(String, int)} with a default value of 0.
     * @param propertyName The name of the property.
     * @return The integer value for the property.
     */
    public int getInt(String propertyName)
    {
        // An absent key yields 0.
        return getInt(propertyName, 0);
    }

    /**
     * Get a property value as an integer.
     * @param propertyName The name of the property.
     * @param defaultValue The default value to return if the property is null.
     * @return The integer value for the property.
     */
    public int getInt(String propertyName, int defaultValue)
    {
        return DiscUtils.parseInt(getString(propertyName), defaultValue);
    }

    /**
     * Get a property value as a long.
     * @param propertyName The name of the property.
     * @param defaultValue The default value to return if the property is null.
     * @return The long value for the property.
     */
    public long getLong(String propertyName, long defaultValue)
    {
        return DiscUtils.parseLong(getString(propertyName), defaultValue);
    }

    /**
     * Get a property value as a String.
     * @param propertyName The name of the property.
     * @return The value for the property.
     */
    public String getString(String propertyName)
    {
        return getString(propertyName, null);
    }

    /**
     * Get a property value as a String.
     * @param propertyName The name of the property.
     * @param defaultValue The value to return when the property's value is null.
     * @return The value of the property.
     */
    public String getString(String propertyName, String defaultValue)
    {
        // Guards against a null table, so the constructor-time load is never repeated.
        ensureLoaded();
        // The default is returned only when the key is absent. A present but empty value is
        // returned as is.
        String value = properties.getProperty(propertyName, defaultValue);
        // Every lookup logs the key and its value at level 400.
        Log.log(propertyName + " = " + value, 400);
        return value;
    }

    private void ensureLoaded()
    {
        // The table is assigned before load runs. A failed load therefore leaves it empty and is
        // never retried, and every lookup then yields its default.
        if (properties != null) return;
        properties = new Properties();
        load();
    }

    private void load()
    {
        try
        {
            Log.log("Loading properties from: " + path, 400);
            // Without resolution a relative path is taken relative to the process working
            // directory.
            FileInputStream inputStream = new FileInputStream(path);
            try
            {
                properties.load(inputStream);
            }
            finally
            {
                // The stream is closed even when parsing throws.
                inputStream.close();
            }
        }
        catch (Exception e)
        {
            Log.log("Error Loading Properties", 400);
            Log.log(e, true);
        }
    }
}

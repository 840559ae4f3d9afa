/*
 * Loads streaming settings from a properties file on the virtual file system into typed fields: id
 * overrides, the bootloader version lookup, default languages, adaptive bitrate and buffering
 * chunk counts, and an ad rotation mode. The private constructors read every key once with a
 * default, then readAdRotation maps a text setting to a small integer. Callers get the shared
 * instance through ensureLoaded and read values through getters; applyIdOverrides copies the org
 * and disc overrides into the static ids held by DiscUtils.
 */
package unnamed;

public class StreamConfig extends PropertyFile
{
    /** Singleton instance */
    private static StreamConfig instance;

    private String hostOverride;
    private String discIdOverride;
    private String orgIdOverride;
    private String feedIdOverride;
    private String contentIdOverride;
    private int bootloaderVersionOverride;
    private String bootloaderVersionFile;
    private String bootloaderVersionKey;
    private String defaultMenuLanguage;
    private String defaultAudioLanguage;
    private String defaultSubtitleLanguage;
    private int chunkRotationNumChunks;
    private int lowerBitrateNumChunks;
    private int lowerBitratePercentViewed;
    private int higherBitrateNumChunksBuffered;
    private String bufferingStrategy;
    private int bufferStartNumChunks;
    private int bufferNumChunksToBuffer;
    private int bufferMaxChunks;
    private String categoryIdViewAll;
    private boolean reportStats;
    private int adRotationMode;

    public static StreamConfig ensureLoaded()
    {
        if (instance == null)
        {
            // Created on the first call and kept; with both constructors private, this is the only
            // way to obtain an instance.
            instance = new StreamConfig();
        }
        return instance;
    }

    /**
     * Constructor.
     */
    private StreamConfig()
    {
        this("$VFS/BDMV/JAR/88888/stream.properties");
    }
    

    /**
     * Constructor.
     */
    private StreamConfig(String path)
    {
        super(path);
        
        hostOverride = getString("host.override", "");
        discIdOverride = getString("disc.id.override", "");
        orgIdOverride = getString("org.id.override", "");
        feedIdOverride = getString("feed.id.override", "");
        contentIdOverride = getString("content.id.override", "");
        bootloaderVersionOverride = getInt("bootloader.version.override", -1);
        // The bootloader version is found through a configurable file path and key, each with its
        // own default; the override itself defaults to -1 when absent.
        bootloaderVersionFile = getString("bootloader.version.file", "$VFS/BDMV/JAR/88897/update.properties");
        bootloaderVersionKey = getString("bootloader.version.key", "updateVersion");
        defaultMenuLanguage = getString("default.menu.language", "eng");
        defaultAudioLanguage = getString("default.audio.language", "");
        defaultSubtitleLanguage = getString("default.subtitle.language", "");
        categoryIdViewAll = getString("category.id.viewAll", "abcd0000-0000-0000-0000-000000000000");
        // The chunk counts and viewed percentage default to 3, 95, 6, 2, 4, 10 and 5 in the order
        // read, so each has a value even when its key is missing.
        lowerBitrateNumChunks = getInt("adaptive.lowerBitrate.numChunksEnabled", 3);
        lowerBitratePercentViewed = getInt("adaptive.lowerBitrate.percentViewed", 95);
        higherBitrateNumChunksBuffered = getInt("adaptive.higherBitrate.numChunksBuffered", 6);
        bufferingStrategy = getString("buffering.strategy", "constant");
        bufferStartNumChunks = getInt("buffer.start.numChunksEnabled", 2);
        bufferNumChunksToBuffer = getInt("buffer.numChunksToBuffer", 4);
        bufferMaxChunks = getInt("buffer.maxChunksToBuffer", 10);
        chunkRotationNumChunks = getInt("chunkRotation.numChunks", 5);
        reportStats = getBoolean("reportStats", true);
        
        // Runs after all other keys are read and only sets adRotationMode.
        readAdRotation();
    }

    private void readAdRotation()
    {
        // The value 1 stays when the key is missing, which is why the single-argument getString
        // result is checked for null, or when it holds any other word.
        adRotationMode = 1;
        String value = getString("ad.rotation.multi.slots");
        if (value != null)
        {
            // Matching ignores case: "FIRST" gives 0, "Last" gives 1, "all" gives 2, and "none"
            // leaves 1.
            if (value.equalsIgnoreCase("first"))
            {
                adRotationMode = 0;
            }
            else if (value.equalsIgnoreCase("last"))
            {
                adRotationMode = 1;
            }
            else if (value.equalsIgnoreCase("all"))
            {
                adRotationMode = 2;
            }
        }
    }

    /**
     * Applies the org and disc id overrides, if set.
     */
    public void applyIdOverrides()
    {
    	String orgOverride = getOrgIdOverride();
        // An empty override counts as unset and is skipped, since the constructor's default for it
        // is "".
        if (orgOverride != null && orgOverride.length() > 0)
        {
        	// An override only fills an id that is still null; an id already set elsewhere is kept
        	// and just logged, so a second call changes nothing.
        	if (DiscUtils.certificateId == null)
        	{
        		DiscUtils.certificateId = orgOverride;
        		Log.log(new StringBuffer().append("Forced Org Id: ").append(DiscUtils.getCertificateId()).toString(), 400);
        	}
        	else
        	{
        		Log.log(new StringBuffer().append("Forced Org Id Already Set: ").append(DiscUtils.certificateId).toString(), 400);
        	}
        }
        
        String discOverride = getDiscIdOverride();
        if (discOverride != null && discOverride.length() > 0)
        {
        	// The disc id follows the same rule: it is set only while DiscUtils.discId is still
        	// null.
        	if (DiscUtils.discId == null)
        	{
        		DiscUtils.discId = discOverride;
        		Log.log(new StringBuffer().append("Forced Disc Id: ").append(DiscUtils.getDiscUuid()).toString(), 400);
        	}
        	else
        	{
        		Log.log(new StringBuffer().append("Forced Disc Id Already Set: ").append(DiscUtils.discId).toString(), 400);
        	}
        }
    }
    
    public String getDiscIdOverride()
    {
        return discIdOverride;
    }
    
    public String getOrgIdOverride()
    {
        return orgIdOverride;
    }
    
    public int getBootloaderVersionOverride()
    {
        return bootloaderVersionOverride;
    }
    
    public String getBootloaderVersionFile()
    {
        return bootloaderVersionFile;
    }
    
    public String getBootloaderVersionKey()
    {
        return bootloaderVersionKey;
    }
    
    public String getDefaultMenuLanguage()
    {
        return defaultMenuLanguage;
    }
    
    public String getDefaultAudioLanguage()
    {
        return defaultAudioLanguage;
    }
    
    public String getDefaultSubtitleLanguage()
    {
        return defaultSubtitleLanguage;
    }
    
    public int getLowerBitrateNumChunks()
    {
        return lowerBitrateNumChunks;
    }
    
    public int getLowerBitratePercentViewed()
    {
        return lowerBitratePercentViewed;
    }
    
    public int getHigherBitrateNumChunks()
    {
        return higherBitrateNumChunksBuffered;
    }
    
    public int getBufferStartNumChunks()
    {
        return bufferStartNumChunks;
    }
    
    public int getBufferNumChunksToBuffer()
    {
        return bufferNumChunksToBuffer;
    }

	public int getChunkRotationNumChunks()
	{
		return chunkRotationNumChunks;
	}
	
	public boolean isReportStats()
	{
	    return reportStats;
	}
}

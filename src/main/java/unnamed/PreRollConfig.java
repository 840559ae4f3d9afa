/*
 * Loads pre-roll playback settings from a properties file on the virtual file system and keeps
 * them as typed fields. Every value is read once in the constructor through the PropertyFile
 * getters, each with a default for a missing key, and afterwards is only read back. A shared
 * instance is made lazily by ensureLoaded, while the public constructors allow other paths to be
 * loaded. Two lookups do more work: the dynamic buffering playlist is chosen at call time from a
 * player register, and the playback error register is range-checked on each read.
 */
package unnamed;

import java.util.StringTokenizer;

import org.bluray.system.RegisterAccess;

public class PreRollConfig extends PropertyFile
{   
    /** Singleton instance */
    private static PreRollConfig instance;

    private int titleEnding;
    private int forceResolution;
    private int logoGpr;
    private int trailersGpr;
    private int[] bufferPlaylistIds;
    private String discIdOverride;
    private boolean precalculateMetrics;
    private boolean vfsRevert;
    private String animationDirectory;
    private String animationFilename;
    private String streamOrgId;
    private String streamDiscId;
    private String feedPrpPath;
    private String apiHost;
    private String initialBufferType;
    private int initialAnimationDuration;
    private String initialAnimationDirectory;
    private String initialAnimationFilename;
    private String apiOrgIdOverride;
    private int titlePlayback;
    private String revertDirectory;
    private String revertTempDirectory;
    private String revertBumf;
    private String revertBusf;
    private boolean showAnimation;
    private int dynamicBufferingGpr;
    private long initialReadWriteRate;
    private boolean abortOnBuffering;
    private boolean abortOnConnectionTimeout;
    private int playbackErrorGpr;
    
    /**
     * Ensures the @link PreRollConfig singleton has been loaded.
     * 
     * @return the singleton
     */
    public static PreRollConfig ensureLoaded()
    {
        // The instance is built on the first call and reused afterwards, so the properties file is
        // not reread here.
        if (instance == null)
        {
            instance = new PreRollConfig();
        }
        return instance;
    }

    /**
     * Constructor.
     */
    public PreRollConfig()
    {
        // The no-argument form reads the fixed preroll.properties path under the $VFS prefix.
        this("$VFS/BDMV/JAR/89000/preroll.properties");
    }
    

    /**
     * Constructor.
     */
    public PreRollConfig(String path)
    {
        super(path);
        
        titleEnding = getInt("title.ending", 0);
    	forceResolution = getInt("api.force.resolution", -1);
        logoGpr = getInt("gpr.logo", -1);
        trailersGpr = getInt("gpr.trailers", -1);
        // The buffer playlists come from one comma-separated value; see parsePlaylistIds.
        bufferPlaylistIds = parsePlaylistIds("buffer.playlistId");
        precalculateMetrics = getBoolean("metrics.precalculate", false);
        discIdOverride = getString("api.disc.id.override", "");
        vfsRevert = getBoolean("vfs.revert", false);
        
        animationDirectory = getString("playback.animation.directory", "89000");
        animationFilename = getString("playback.animation.filename", "loadingAnimation.xml");
        
        apiHost = getString("api.url.host", "");
        
        // The initial and per-playback animation settings share the same directory and file
        // defaults but use separate keys, so each can be overridden on its own.
        initialBufferType = getString("initial.buffer.type", "none");
        initialAnimationDirectory = getString("initial.animation.directory", "89000");
        initialAnimationFilename = getString("initial.animation.filename", "loadingAnimation.xml");
        initialAnimationDuration = getInt("initial.animation.duration", 0);
        apiOrgIdOverride = getString("api.org.id.override", "");
        titlePlayback = getInt("title.playback", -1);
        streamOrgId = getString("stream.org.id", "");
        streamDiscId = getString("stream.disc.id", "");
        feedPrpPath = getString("feed.prp.path", "");
        
        showAnimation = getBoolean("playback.show.animation", false);
        
        revertDirectory = getString("vfs.revert.directory", "common");
        revertTempDirectory = getString("vfs.revert.temp", "temp");
        revertBumf = getString("vfs.revert.bumf", "boot.xml");
        revertBusf = getString("vfs.revert.busf", "boot.bin");
        
        // Register numbers default to -1, which fails the range checks in
        // hasDynamicBufferingPlaylist, resolveDynamicBufferingPlaylist and getPlaybackErrorGpr.
        dynamicBufferingGpr = getInt("gpr.dynamicBufferingPlaylist", -1);
        
        initialReadWriteRate = getLong("metrics.initialReadAndWriteRate", 0);
        
        playbackErrorGpr = getInt("gpr.playbackError", -1);
        
        abortOnBuffering = getBoolean("playback.abortOnBuffering", false);
        abortOnConnectionTimeout = getBoolean("playback.abortOnConnectionTimeout", false);
        
    }

    public int getTitleEnding()
    {
        return titleEnding;
    }    
    
    public int getLogoGpr()
    {
        return logoGpr;
    }

    public int getTrailersGpr()
    {
        return trailersGpr;
    }
    
    public int[] getBufferPlaylistIds()
    {
        return bufferPlaylistIds;
    }
    
    public String getDiscIdOverride()
    {
        return discIdOverride;
    }
    
    public boolean isPrecalculateMetrics()
    {
        return precalculateMetrics;
    }
    
    public boolean isVfsRevert()
    {
        return vfsRevert;
    }
    
    public String getAnimationDirectory()
    {
        return animationDirectory;
    }
    
    public String getAnimationFilename()
    {
        return animationFilename;
    }
    
    public String getApiHost()
    {
        return apiHost;
    }
    
    public String getInitialBufferType()
    {
        return initialBufferType;
    }
    
    public String getInitialAnimationDirectory()
    {
        return initialAnimationDirectory;
    }
    
    public String getInitialAnimationFilename()
    {
        return initialAnimationFilename;
    }

    public int getInitialAnimationDuration()
    {
        return initialAnimationDuration;
    }
    
    public String getApiOrgIdOverride()
    {
        return apiOrgIdOverride;
    }

	public int getTitlePlayback() {
		return titlePlayback;
	}

	public String getStreamOrgId() {
		return streamOrgId;
	}
	
	public String getStreamDiscId() {
		return streamDiscId;
	}
	
	public String getFeedPrpPath() {
		return feedPrpPath;
	}

	public boolean isShowAnimation() {
		return showAnimation;
	}

	public String getRevertDirectory()
	{
		return revertDirectory;
	}

	public String getRevertTempDirectory()
	{
		return revertTempDirectory;
	}

    public String getRevertBumf()
    {
        return revertBumf;
    }

    public String getRevertBusf()
    {
        return revertBusf;
    }

    public boolean hasDynamicBufferingPlaylist()
    {
        // Register numbers 0 through 4095 count here; the default -1 makes this false.
        return dynamicBufferingGpr >= 0 && dynamicBufferingGpr <= 4095;
    }
    
    public int resolveDynamicBufferingPlaylist()
    {
        // Repeats the range check so an out-of-range register is never read; it returns -1 without
        // calling RegisterAccess.
        if (dynamicBufferingGpr >= 0 && dynamicBufferingGpr <= 4095)
        {
            int gprValue = RegisterAccess.getInstance().getGPR(dynamicBufferingGpr);
            Log.log(new StringBuffer().append("GPR[").append(dynamicBufferingGpr).append("] = ").append(gprValue).toString(), 400);
            
            // The register value picks the property: if GPR[12] holds 3, the key is
            // "dynamicBufferingPlaylist.3", and that key's integer is the playlist.
            String propertyName = new StringBuffer().append("dynamicBufferingPlaylist").append(".").append(String.valueOf(gprValue)).toString();
            Log.log(new StringBuffer().append("Looking for dynamic buffering playlist property: ").append(propertyName).toString(), 400);
            
            int playlistId = getInt(propertyName, -1);
            // Only playlists 0 to 1999 are accepted; a missing key gives -1 and, like 2000, is
            // logged as invalid and returned as -1.
            if (playlistId < 0 || playlistId > 1999)
            {
                Log.log(new StringBuffer().append("Parsed invalid dynamic buffering playlist: ").append(playlistId).toString(), 400);
                return -1;
            }
            else
            {
                Log.log(new StringBuffer().append("Parsed valid dynamic buffering playlist: ").append(playlistId).toString(), 400);
                return playlistId;
            }
        }
        return -1;
    }

    private int[] parsePlaylistIds(String propertyKey)
    {
        String value = getString(propertyKey, "");
        // StringTokenizer skips empty pieces and does not trim, so "10,,20" gives two ids and "
        // 20" reaches the parser with its space; an empty or missing value gives a zero-length
        // array.
        StringTokenizer tokenizer = new StringTokenizer(value, ",");
        // countTokens sizes the array before any token is taken, so the loop fills each slot
        // exactly once.
        int[] ids = new int[tokenizer.countTokens()];
        int i=0;
        while (tokenizer.hasMoreTokens())
        {
            // Every token fills its slot, with -1 as the default handed to the helper.
            ids[i] = DiscUtils.parseInt(tokenizer.nextToken(), -1);
            i++;
        }
        return ids;
    }

	public long getInitialReadWriteRate() {
		return initialReadWriteRate;
	}
	
	public int getPlaybackErrorGpr()
	{
	    // this GPR address must be from 1 to 4095
	    if (playbackErrorGpr < 1 || playbackErrorGpr > 4095)
	    {
	        // Unlike the dynamic buffering register, 0 is rejected here; anything outside 1 to
	        // 4095, including the default -1, comes back as -1.
	        return -1;
	    }
	    return playbackErrorGpr;
	}
	
	public boolean isAbortOnBuffering()
	{
	    return abortOnBuffering;
	}

	public boolean isAbortOnConnectionTimeout()
	{
	    return abortOnConnectionTimeout;
	}
}

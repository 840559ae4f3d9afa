package unnamed;

import com.lormevio.preroll.PreRollXlet;

import org.bluray.system.RegisterAccess;

/**
 * Plays a sequence of playlists on the disc.
 */
public class PlaylistSequence extends PlaybackController
{    
    /** The playlist IDs to execute */
    private int[] playlistIds;
    
    /** Index of the current playlist */
    private int currentIndex;
    
    /** The task that plays the current playlist */
    private ChainedTask player;

    /**
     * Constructor.
     * 
     * @param xlet the xlet
     * @param id the ID of the playlist to execute
     */
    public PlaylistSequence(PreRollXlet xlet, int id)
    {
        this(xlet, new int[] { id });
    }

    /**
     * Constructor.
     * 
     * @param xlet the xlet
     * @param ids the IDs of the playlists to execute
     */
    public PlaylistSequence(PreRollXlet xlet, int[] ids)
    {
        super(xlet);
        Log.log(new StringBuffer().append("PreRoll Playlist Startup Sequence: ").append(joinIds(ids)).toString(), 400);
        playlistIds = ids;
        player = new DelayedHideTask(this, -1);
    }
    
    /**
     * Starts playing the first playlist.
     */
    protected void startAnimation()
    {
        // ids must be non-empty, otherwise this throws ArrayIndexOutOfBoundsException. Unlike
        // playNext, the first entry is not checked for -1.
        currentIndex = 0;

        player.setPlaylistId(playlistIds[currentIndex]);
        player.execute();
    }
    
    private void playNext()
    {
        currentIndex++;
        // After the last playlist, title playback stops and the logo GPR is applied, once.
        if (currentIndex >= playlistIds.length)
        {
            TitlePlayer.stop();
            applyGpr();
        }
        else
        {
            // -1 entries, such as unparsable ids from the config, are skipped by recursion.
            // Trailing -1 entries end the sequence normally.
            if (playlistIds[currentIndex] == -1)
            {
                Log.log(new StringBuffer().append("Invalid playlist id at index: ").append(currentIndex).toString(), 400);
                Log.log("Skipping to next index.", 400);
                playNext();
            }
            else
            {
                player.setPlaylistId(playlistIds[currentIndex]);
                player.execute();
            }
        }
    }
    
    private String joinIds(int[] ids)
    {
        StringBuffer sb = new StringBuffer();
        for (int i=0; i<ids.length; i++)
        {
            sb.append(ids[i]);
            if (i < ids.length - 1)
            {
                sb.append(",");
            }
        }
        return sb.toString();
    }
    
    /**
     * Sets the logo GPR, if one is configured.
     */
    protected void applyGpr()
    {
        int gprLogo = PreRollConfig.ensureLoaded().getLogoGpr();
        // -1 means no logo GPR is configured. Otherwise that register is set to 1 before the
        // inherited GPR handling.
        if (gprLogo != -1)
        {
            RegisterAccess.getInstance().setGPR(gprLogo, 1);
        }
    	super.applyGpr();
    }
    
    static void advance(PlaylistSequence seq)
    {
        seq.playNext();
    }
}

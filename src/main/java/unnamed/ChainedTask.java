package unnamed;

public class ChainedTask extends EngineBase {

    private ChainedTask next;
    private int playlistId;

    public ChainedTask(int playlistId) {
        this.playlistId = playlistId;
        this.next = null;
    }

    @Override
    public void execute() {
        // Plays the playlist from mark 0 and passes this task along with the request.
        TitlePlayer.playPlaylistAtMark(playlistId, 0, this); 
    }

    @Override
    public void runNext() {
        // With no next task set, the chain stops here.
        if (next != null) {
            next.execute();
        }
    }
    
    public void setPlaylistId(int playlistId){
    	this.playlistId = playlistId;
    }
}

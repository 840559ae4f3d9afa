package unnamed;

public class ChainedTask extends EngineBase {

    private ChainedTask next;
    private int id;

    public ChainedTask(int titleId) {
        this.id = titleId;
        this.next = null;
    }

    @Override
    public void execute() {
        TitlePlayer.playPlaylistAtMark(id, 0, this); 
    }

    @Override
    public void runNext() {
        if (next != null) {
            next.execute();
        }
    }
    
    public void setId(int id){
    	this.id = id;
    }
}

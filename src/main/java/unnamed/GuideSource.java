/*
 * Describes a guide that reports its readiness and offset, loads chunks per video resolution and
 * looks up streams by label and offset.
 */
package unnamed;

import java.io.IOException;
import java.text.ParseException;

public interface GuideSource extends Labeled {
	public boolean isReady();
    
    public int getGuideOffset();
    
	public ChunkListener load(VideoResolution resolution) throws IOException, ParseException;

	public StreamInfo lookup(String label, int streamOffset);
	
	public String getId();
}

package unnamed;

import org.bluray.system.RegisterAccess;

/**
 * Reads the stream numbers the player keeps in its PSRs.
 */
public class StreamIndexes {
    /**
     * @param psr the PSR number: 1 the audio stream, 2 the subtitle stream
     * @return the value of that PSR
     */
    public static int getIndex(int psr) {
        return RegisterAccess.getInstance().getPSR(psr);
    }
}

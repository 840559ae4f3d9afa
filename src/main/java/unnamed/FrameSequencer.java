package unnamed;

import java.awt.Image;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Steps a set of layers through their frames; each frame value is divided and wrapped per layer.
 */
public class FrameSequencer extends RepeatingTask {
    /**
     * moduli and divisors are indexed like steppables and must be at least as long.
     */
    private OverlayLayer[] startables;
    private ProgressListener[] steppables;
    private HashMap images;
    private int[] moduli;
    private int[] divisors;

    public FrameSequencer(ItemCollection owner, HashMap images, OverlayLayer[] startables,
                          ProgressListener[] steppables, int[] moduli, int[] divisors) {
        super(owner, Integer.MAX_VALUE);
        this.images = images;
        this.startables = startables;
        this.steppables = steppables;
        this.moduli = moduli;
        this.divisors = divisors;
    }

    public void onStart() {
        for (int i = 0; i < startables.length; i++) {
            final OverlayLayer curr = startables[i];
            curr.setActive(true);
        }
    }

    public void seekTo(int frame) {
        for (int i = 0; i < steppables.length; i++) {
            final ProgressListener curr = steppables[i];
            final int d = divisors[i];
            final int mod = moduli[i];
            // A zero divisor or modulus throws ArithmeticException. Example: frame 25, divisor 4,
            // modulus 3 gives (25 / 4) % 3 = 6 % 3 = 0.
            curr.showFrame((frame / d) % mod);
        }
    }

    public void onEnd() {
        for (int i = 0; i < startables.length; i++) {
            final OverlayLayer curr = startables[i];
            curr.setActive(false);
        }
    }

    public void releaseImages() {
        // Nulling the map afterwards makes a second call a no-op.
        if (images != null) {
            Collection imageSet = images.values();
            for (Iterator iterator = imageSet.iterator(); iterator.hasNext();) {
                Image image = (Image) iterator.next();
                // Each image is flushed before the map is cleared.
                ImageLoader.flushImage(image);
            }
            images.clear();
            images = null;
        }
    }
}

// Stand-in of the Blu-ray player's BD-J platform (org.bluray.vfs.VFSManager): plain, only what the pre-roll xlet calls.
package org.bluray.vfs;

import java.io.File;
import bdplayer.Platform;

/** Enables downloaded clips in the virtual file system, and takes VFS update requests. */
public class VFSManager {
    private static final VFSManager instance = new VFSManager();

    private VFSManager() {}

    public static VFSManager getInstance() throws SecurityException, UnsupportedOperationException {
        return instance;
    }

    /** @return true if the file exists (it is then enabled). */
    public boolean enableClip(String path) { return Platform.enableClip(path); }

    /** @return true if the file exists (it is then disabled). */
    public boolean disableClip(String path) { return Platform.disableClip(path); }

    /** Records the update; both files must exist. */
    public void requestUpdating(String manifestFile, String signatureFile, boolean initBackupRegion)
            throws PreparingFailedException {
        if (!new File(manifestFile).isFile() || !new File(signatureFile).isFile()) {
            throw new PreparingFailedException("missing " + manifestFile + " or " + signatureFile);
        }
        Platform.requestUpdating(manifestFile, signatureFile);
    }
}

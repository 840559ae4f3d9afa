// Stand-in of the Blu-ray player's BD-J platform (org.bluray.storage.StorageManager): plain, only what the pre-roll xlet calls.
package org.bluray.storage;

import bdplayer.Platform;

/** The player's local storage: the free space of the binding unit data area (BUDA). */
public class StorageManager {
    private static final StorageManager instance = new StorageManager();

    private StorageManager() {}

    public static StorageManager getInstance() { return instance; }

    public DataAreaInfo getBindingunitDataAreaInfo() {
        return new DataAreaInfo() {
            public long getFreeSpace() { return Platform.getBudaFreeSpace(); }
        };
    }
}

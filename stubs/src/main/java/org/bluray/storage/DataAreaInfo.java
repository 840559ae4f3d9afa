// Stand-in of the Blu-ray player's BD-J platform (org.bluray.storage.DataAreaInfo): plain, only what the pre-roll xlet calls.
package org.bluray.storage;

public interface DataAreaInfo {
    long getFreeSpace();
}

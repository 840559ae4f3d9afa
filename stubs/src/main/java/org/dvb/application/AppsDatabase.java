// Stand-in of the Blu-ray player's BD-J platform (org.dvb.application.AppsDatabase): plain, only what the pre-roll xlet calls.
package org.dvb.application;

import bdplayer.Platform;

/** The applications database; its listeners hear of a new database on a title change. */
public class AppsDatabase {
    private static final AppsDatabase instance = new AppsDatabase();

    private AppsDatabase() {}

    public static AppsDatabase getAppsDatabase() { return instance; }

    public void addListener(AppsDatabaseEventListener listener) { Platform.addAppsListener(listener); }

    public void removeListener(AppsDatabaseEventListener listener) { Platform.removeAppsListener(listener); }
}

// Stand-in of the Blu-ray player's BD-J platform (org.dvb.application.AppsDatabaseEventListener): plain, only what the pre-roll xlet calls.
package org.dvb.application;

public interface AppsDatabaseEventListener extends java.util.EventListener {
    void newDatabase(AppsDatabaseEvent event);

    void entryAdded(AppsDatabaseEvent event);

    void entryRemoved(AppsDatabaseEvent event);

    void entryChanged(AppsDatabaseEvent event);
}

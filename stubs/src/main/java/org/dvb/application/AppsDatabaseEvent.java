// Stand-in of the Blu-ray player's BD-J platform (org.dvb.application.AppsDatabaseEvent): plain, only what the pre-roll xlet calls.
package org.dvb.application;

import java.util.EventObject;

public class AppsDatabaseEvent extends EventObject {
    public AppsDatabaseEvent(Object source) { super(source); }
}

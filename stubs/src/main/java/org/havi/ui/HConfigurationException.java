// Stand-in of the Blu-ray player's BD-J platform (org.havi.ui.HConfigurationException): plain, only what the pre-roll xlet calls.
package org.havi.ui;

public class HConfigurationException extends Exception {
    public HConfigurationException() {}

    public HConfigurationException(String message) { super(message); }
}

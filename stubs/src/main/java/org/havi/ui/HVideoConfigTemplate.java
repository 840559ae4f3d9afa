// Stand-in of the Blu-ray player's BD-J platform (org.havi.ui.HVideoConfigTemplate): plain, only what the pre-roll xlet calls.
package org.havi.ui;

public class HVideoConfigTemplate extends HScreenConfigTemplate {
    public HVideoConfigTemplate() {}
}

// Stand-in of the Blu-ray player's BD-J platform (org.havi.ui.HScene): plain, only what the pre-roll xlet calls.
package org.havi.ui;

import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import bdplayer.Screen;

/**
 * The xlet's scene: a lightweight AWT Container drawn on the player's 1920x1080 screen image
 * (getGraphics draws on it; the window, if any, shows it).
 */
public class HScene extends Container {
    HScene() {
        setBounds(0, 0, 1920, 1080);
        setFont(new Font("SansSerif", Font.PLAIN, 26));
        addNotify(); // lightweight peer, so that its components can draw
    }

    public Graphics getGraphics() { return Screen.createGraphics(); }

    public synchronized void dispose() {
        removeAll();
        Screen.disposeScene(this);
    }
}

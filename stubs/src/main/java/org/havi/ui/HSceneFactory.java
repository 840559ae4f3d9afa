// Stand-in of the Blu-ray player's BD-J platform (org.havi.ui.HSceneFactory): plain, only what the pre-roll xlet calls.
package org.havi.ui;

import bdplayer.Screen;

/** Gives the xlet's default HScene (one per run of the player). */
public class HSceneFactory {
    private static final HSceneFactory instance = new HSceneFactory();

    private HSceneFactory() {}

    public static HSceneFactory getInstance() { return instance; }

    public HScene getDefaultHScene() {
        synchronized (Screen.class) {
            if (Screen.getScene() == null) Screen.setScene(new HScene());
            return Screen.getScene();
        }
    }
}

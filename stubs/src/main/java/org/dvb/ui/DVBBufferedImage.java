// Stand-in of the Blu-ray player's BD-J platform (org.dvb.ui.DVBBufferedImage): plain, only what the pre-roll xlet calls.
package org.dvb.ui;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import bdplayer.ImageGraphics;

/** An offscreen ARGB image (a BufferedImage inside). */
public class DVBBufferedImage extends Image {
    private BufferedImage image;

    public DVBBufferedImage(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        ImageGraphics.register(this, image);
    }

    public int getWidth(ImageObserver observer) { return image.getWidth(); }

    public int getHeight(ImageObserver observer) { return image.getHeight(); }

    public ImageProducer getSource() { return image.getSource(); }

    public Graphics getGraphics() { return new ImageGraphics(image.createGraphics()); }

    public Object getProperty(String name, ImageObserver observer) { return image.getProperty(name, observer); }

    public void flush() { image.flush(); }

    public void dispose() {
        image.flush();
        ImageGraphics.unregister(this);
    }
}

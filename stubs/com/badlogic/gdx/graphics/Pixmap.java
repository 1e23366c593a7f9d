// Stand-in for libGDX's Pixmap: a blank RGBA buffer of the given size.
package com.badlogic.gdx.graphics;

import java.nio.ByteBuffer;

public class Pixmap {
    public enum Format { RGB565, RGBA8888, RGB888 }

    final int width, height;
    final ByteBuffer pixels;

    public Pixmap(int width, int height, Format format) {
        this.width = width;
        this.height = height;
        this.pixels = ByteBuffer.allocateDirect(width * height * 4);
    }

    /** RGBA bytes, row by row from the top. */
    public ByteBuffer getPixels() {
        return pixels;
    }

    public void dispose() {
    }
}

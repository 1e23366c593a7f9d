// Stand-in for libGDX's Pixmap: a blank RGBA buffer of the given size.
package com.badlogic.gdx.graphics;

import java.nio.ByteBuffer;

public class Pixmap {
    /** Stand-in for Pixmap.Format. */
    public enum Format { RGB565, RGBA8888, RGB888 }

    final int width, height;
    final ByteBuffer pixels;

    public Pixmap(int width, int height, Format format) {
        this.width = width;
        this.height = height;
        this.pixels = ByteBuffer.allocateDirect(width * height * 4);
    }

    /** getPixels: RGBA bytes, row by row from the top. */
    public ByteBuffer h() {
        return pixels;
    }

    /** dispose. */
    public void c() {
    }
}

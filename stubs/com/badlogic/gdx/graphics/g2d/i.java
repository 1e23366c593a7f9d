// Stand-in for libGDX's TextureRegion (obfuscated name i): a texture and a source rectangle.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.n;

public class i {
    protected final n texture;
    protected final int x, y, width, height;

    public i(n texture, int x, int y, int width, int height) {
        this.texture = texture;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** getRegionWidth. */
    public int j() {
        return width;
    }

    /** getRegionHeight. */
    public int k() {
        return height;
    }
}

// Stand-in for libGDX's BitmapFont: opens its two files (a missing one throws); draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;

public class BitmapFont {
    public BitmapFont(FileHandle fontFile, FileHandle imageFile, boolean flip) {
        fontFile.check();
        imageFile.check();
    }

    /** draw. */
    public void a(g batch, CharSequence text, float x, float y) {
    }

    /** dispose. */
    public void c() {
    }
}

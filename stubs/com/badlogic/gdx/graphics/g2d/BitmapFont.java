// Stand-in for libGDX's BitmapFont: opens its two files (a missing one throws); draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;

public class BitmapFont {
    public BitmapFont(FileHandle fontFile, FileHandle imageFile, boolean flip) {
        fontFile.check();
        imageFile.check();
    }

    public void draw(SpriteBatch batch, CharSequence text, float x, float y) {
    }

    public void dispose() {
    }
}

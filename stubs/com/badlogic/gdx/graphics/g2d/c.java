// Stand-in for libGDX's BitmapFont under its obfuscated name c.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;

public class c extends BitmapFont {
    public c(FileHandle fontFile, FileHandle imageFile, boolean flip) {
        super(fontFile, imageFile, flip);
    }
}

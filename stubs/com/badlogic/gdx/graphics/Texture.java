// Stand-in for libGDX's Texture under its real name: width e() and height f() from the image
// header, or from the Pixmap.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;

public class Texture extends n {
    /** Stand-in for Texture.TextureFilter. */
    public enum TextureFilter { Linear, MipMap }

    public Texture(FileHandle file) {
        super(file);
    }

    public Texture(FileHandle file, Pixmap.Format format, boolean useMipMaps) {
        super(file);
    }

    public Texture(Pixmap pixmap, Pixmap.Format format, boolean useMipMaps) {
        super(pixmap.width, pixmap.height);
    }

    /** setFilter: no-op. */
    public void b(TextureFilter minFilter, TextureFilter magFilter) {
    }

    public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
    }

    /** getWidth. */
    public int e() {
        return width;
    }

    /** getHeight. */
    public int f() {
        return height;
    }
}

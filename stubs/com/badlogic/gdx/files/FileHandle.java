// Stand-in for libGDX's FileHandle (the type Files.b/c return; the project never names it): an
// asset or an external file. Opening a missing file throws, as the engine does.
package com.badlogic.gdx.files;

import android.content.res.AssetManager;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileHandle {
    private final String path;
    private final AssetManager assets;
    private final File file;

    public FileHandle(String path, AssetManager assets, File file) {
        this.path = path;
        this.assets = assets;
        this.file = file;
    }

    public String path() {
        return path;
    }

    public InputStream read() {
        try {
            return assets != null ? assets.open(path) : new FileInputStream(file);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't open file: " + path + (assets != null ? " (Internal)" : " (External)"), e);
        }
    }

    /** Opens and closes the file: throws if it cannot be read. */
    public void check() {
        try {
            read().close();
        } catch (IOException e) {
            throw new RuntimeException("Couldn't read file: " + path, e);
        }
    }

    public OutputStream write() {
        if (file == null) {
            throw new RuntimeException("Cannot write to an internal file: " + path);
        }
        file.getParentFile().mkdirs();
        try {
            return new FileOutputStream(file);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't write file: " + path, e);
        }
    }
}

// Stand-in for libGDX's PixmapIO: writes the pixmap as a real PNG file at the handle.
package com.badlogic.gdx.graphics;

import android.graphics.Bitmap;
import com.badlogic.gdx.files.FileHandle;
import java.io.IOException;
import java.io.OutputStream;

public class PixmapIO {
    public static void writePNG(FileHandle file, Pixmap pixmap) {
        // Every pixel is read as RGBA whatever the format, and Android's Bitmap encodes the PNG,
        // not libGDX's own writer.
        int[] argb = new int[pixmap.width * pixmap.height];
        for (int p = 0; p < argb.length; p++) {
            int r = pixmap.pixels.get(p * 4) & 0xFF, g = pixmap.pixels.get(p * 4 + 1) & 0xFF;
            int b = pixmap.pixels.get(p * 4 + 2) & 0xFF, a = pixmap.pixels.get(p * 4 + 3) & 0xFF;
            argb[p] = a << 24 | r << 16 | g << 8 | b;
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, pixmap.width, pixmap.height, Bitmap.Config.ARGB_8888);
        try (OutputStream out = file.write()) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't write PNG: " + file.path(), e);
        }
    }
}

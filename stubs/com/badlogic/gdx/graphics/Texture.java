// Stand-in for libGDX's Texture. Nothing is uploaded: the file is opened (a missing one throws) and
// its size read from the PNG or JPEG header, or taken from the Pixmap.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Texture {
    public enum TextureFilter { Linear, MipMap }

    private int width, height;

    public Texture(FileHandle file) {
        try (DataInputStream in = new DataInputStream(file.read())) {
            readSize(in);
        } catch (IOException e) {
            // a header that is not PNG or JPEG leaves the size 0
        }
    }

    public Texture(FileHandle file, Pixmap.Format format, boolean useMipMaps) {
        this(file);
    }

    public Texture(Pixmap pixmap, Pixmap.Format format, boolean useMipMaps) {
        this(pixmap.width, pixmap.height);
    }

    private Texture(int width, int height) {
        this.width = width;
        this.height = height;
    }

    private void readSize(DataInputStream in) throws IOException {
        int magic = in.readUnsignedShort();
        if (magic == 0x8950) {
            // PNG: 8-byte signature, IHDR length and type, then width and height
            in.skipBytes(14);
            width = in.readInt();
            height = in.readInt();
        } else if (magic == 0xFFD8) {
            // JPEG: walk the segments to the first start-of-frame
            while (true) {
                int marker = in.readUnsignedByte();
                if (marker != 0xFF) {
                    continue;
                }
                marker = in.readUnsignedByte();
                while (marker == 0xFF) {
                    marker = in.readUnsignedByte();
                }
                if (marker == 0x01 || (marker >= 0xD0 && marker <= 0xD8)) {
                    continue;
                }
                int length = in.readUnsignedShort();
                if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) {
                    in.skipBytes(1);
                    height = in.readUnsignedShort();
                    width = in.readUnsignedShort();
                    return;
                }
                skipFully(in, length - 2);
            }
        }
    }

    private static void skipFully(InputStream in, long n) throws IOException {
        while (n > 0) {
            long skipped = in.skip(n);
            if (skipped <= 0) {
                throw new IOException("end of file");
            }
            n -= skipped;
        }
    }

    /** No-op. */
    public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Nothing to release. */
    public void dispose() {
    }
}

// Stand-in for libGDX's BufferUtils: copies bytes into a ByteBuffer.
package com.badlogic.gdx.utils;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class BufferUtils {
    public static void copy(byte[] src, int srcOffset, Buffer dst, int numElements) {
        ByteBuffer bytes = (ByteBuffer) dst;
        bytes.position(0);
        bytes.put(src, srcOffset, numElements);
        bytes.position(0);
    }
}

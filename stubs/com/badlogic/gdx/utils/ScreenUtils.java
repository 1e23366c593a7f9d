// Stand-in for libGDX's ScreenUtils: nothing is rendered, so the frame buffer is blank.
package com.badlogic.gdx.utils;

public class ScreenUtils {
    public static byte[] getFrameBufferPixels(int x, int y, int width, int height, boolean flipY) {
        return new byte[width * height * 4];
    }
}

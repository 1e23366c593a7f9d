// Stand-in for libGDX's GL20 (the type of Gdx.gl). Nothing is rendered: calls do nothing.
package com.badlogic.gdx.graphics;

public class GL20 {
    public static final int GL_DEPTH_BUFFER_BIT = 0x100;
    public static final int GL_COLOR_BUFFER_BIT = 0x4000;

    public void glClear(int mask) {
    }

    public void glEnable(int cap) {
    }

    public void glDisable(int cap) {
    }

    public void glClearColor(float red, float green, float blue, float alpha) {
    }
}

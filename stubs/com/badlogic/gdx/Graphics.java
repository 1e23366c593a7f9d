// Stand-in for libGDX's Graphics (the type of Gdx.graphics): the game view's size and the
// frame delta, which the Android backend (backends.android.AndroidGraphics) sets.
package com.badlogic.gdx;

import android.view.View;

public class Graphics {
    /** Only reached on WebGL. */
    public static class DisplayMode {
    }

    protected final View view;
    protected float delta;

    public Graphics(View view) {
        this.view = view;
    }

    /** The view's width, or the display's before the view is laid out. */
    public int getWidth() {
        int w = view.getWidth();
        return w > 0 ? w : view.getResources().getDisplayMetrics().widthPixels;
    }

    public int getHeight() {
        int h = view.getHeight();
        return h > 0 ? h : view.getResources().getDisplayMetrics().heightPixels;
    }

    public int getBackBufferWidth() {
        return getWidth();
    }

    public int getBackBufferHeight() {
        return getHeight();
    }

    /** Seconds since the last frame. */
    public float getDeltaTime() {
        return delta;
    }

    public DisplayMode getDisplayMode() {
        return new DisplayMode();
    }

    public boolean setFullscreenMode(DisplayMode mode) {
        return false;
    }

    public boolean isFullscreen() {
        return true;
    }
}

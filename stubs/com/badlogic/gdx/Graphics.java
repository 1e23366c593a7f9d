// Stand-in for libGDX's Graphics (the type of Gdx.b / Gdx.graphics): the game view's size and the
// frame delta, which the Android backend (backends.android.AndroidGraphics) sets.
package com.badlogic.gdx;

import android.view.View;

public class Graphics {
    /** Stand-in for Graphics.DisplayMode (only reached on WebGL). */
    public static class DisplayMode {
    }

    protected final View view;
    protected float delta;

    public Graphics(View view) {
        this.view = view;
    }

    /** getWidth: the view's width, or the display's before the view is laid out. */
    public int a() {
        int w = view.getWidth();
        return w > 0 ? w : view.getResources().getDisplayMetrics().widthPixels;
    }

    /** getHeight. */
    public int b() {
        int h = view.getHeight();
        return h > 0 ? h : view.getResources().getDisplayMetrics().heightPixels;
    }

    /** getBackBufferWidth. */
    public int c() {
        return a();
    }

    /** getBackBufferHeight. */
    public int d() {
        return b();
    }

    /** getDeltaTime: seconds since the last frame. */
    public float e() {
        return delta;
    }

    /** getDisplayMode. */
    public DisplayMode f() {
        return new DisplayMode();
    }

    /** setFullscreenMode. */
    public boolean a(DisplayMode mode) {
        return false;
    }

    /** isFullscreen. */
    public boolean h() {
        return true;
    }
}

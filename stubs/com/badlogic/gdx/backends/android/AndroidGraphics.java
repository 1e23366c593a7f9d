// Stand-in for libGDX's AndroidGraphics: the game view's size and the frame clock.
package com.badlogic.gdx.backends.android;

import android.os.SystemClock;
import android.view.View;
import com.badlogic.gdx.Graphics;

public class AndroidGraphics extends Graphics {
    private long lastFrame;

    public AndroidGraphics(View view) {
        super(view);
    }

    /** Starts the clock (at create). */
    void start() {
        lastFrame = SystemClock.uptimeMillis();
    }

    /** Sets this frame's delta. */
    void frameStart() {
        long now = SystemClock.uptimeMillis();
        delta = (now - lastFrame) / 1000f;
        lastFrame = now;
    }
}

// Stand-in for libGDX's OrthographicCamera (obfuscated name j): position, viewport, zoom m, and
// unproject over the real view size (Gdx.b).
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.i;

public class j extends Camera {
    /** zoom. */
    public float m = 1;

    public j(float viewportWidth, float viewportHeight) {
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
    }

    /** translate. */
    public void a(float x, float y) {
        a.a(a.a + x, a.b + y, a.c);
    }

    /** unproject: a screen point (y down) into world space; written into v and returned. */
    public i a(i v) {
        float w = Gdx.b.a();
        float h = Gdx.b.b();
        float x = a.a + (2 * v.a / w - 1) * viewportWidth * m / 2;
        float y = a.b + (2 * (h - v.b - 1) / h - 1) * viewportHeight * m / 2;
        return v.a(x, y, v.c);
    }
}

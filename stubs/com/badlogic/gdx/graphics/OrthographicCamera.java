// Stand-in for libGDX's OrthographicCamera: position, viewport, zoom, and unproject over the real
// view size (Gdx.graphics).
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;

public class OrthographicCamera extends Camera {
    public float zoom = 1;

    public OrthographicCamera(float viewportWidth, float viewportHeight) {
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
    }

    public void translate(float x, float y) {
        position.set(position.x + x, position.y + y, position.z);
    }

    /** A screen point (y down) into world space; written into v and returned. */
    public Vector3 unproject(Vector3 v) {
        float w = Gdx.graphics.getWidth();
        float h = Gdx.graphics.getHeight();
        float x = position.x + (2 * v.x / w - 1) * viewportWidth * zoom / 2;
        float y = position.y + (2 * (h - v.y - 1) / h - 1) * viewportHeight * zoom / 2;
        return v.set(x, y, v.z);
    }
}

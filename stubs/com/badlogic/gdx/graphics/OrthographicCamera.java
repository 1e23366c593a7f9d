// Stand-in for libGDX's OrthographicCamera under its real name (adds translate to j).
package com.badlogic.gdx.graphics;

public class OrthographicCamera extends j {
    public OrthographicCamera(float viewportWidth, float viewportHeight) {
        super(viewportWidth, viewportHeight);
    }

    public void translate(float x, float y) {
        a(x, y);
    }
}

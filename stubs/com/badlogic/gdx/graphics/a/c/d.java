// Stand-in for libGDX's DirectionalShadowLight (obfuscated name a.c.d). No shadow map is drawn.
package com.badlogic.gdx.graphics.a.c;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.j;

public class d extends c {
    private final Camera camera;

    public d(int shadowMapWidth, int shadowMapHeight, float viewportWidth, float viewportHeight,
            float near, float far) {
        camera = new j(viewportWidth, viewportHeight);
    }

    /** set colour and direction. */
    public d a(float red, float green, float blue, float dirX, float dirY, float dirZ) {
        return this;
    }

    /** begin. */
    public void b(com.badlogic.gdx.math.i center, com.badlogic.gdx.math.i direction) {
    }

    /** getCamera. */
    public Camera d() {
        return camera;
    }

    /** end. */
    public void b() {
    }

    /** dispose. */
    public void c() {
    }
}

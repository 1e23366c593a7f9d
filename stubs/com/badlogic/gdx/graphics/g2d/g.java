// Stand-in for libGDX's SpriteBatch (obfuscated name g). Nothing is drawn: only the colour is kept.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;

public class g {
    private final com.badlogic.gdx.graphics.b color = new com.badlogic.gdx.graphics.b();

    public g() {
        color.set(1, 1, 1, 1);
    }

    /** begin. */
    public void b() {
    }

    /** end. */
    public void d() {
    }

    /** dispose. */
    public void c() {
    }

    /** enableBlending. */
    public void g() {
    }

    /** disableBlending. */
    public void h() {
    }

    /** getColor. */
    public com.badlogic.gdx.graphics.b e() {
        return color;
    }

    /** setColor. */
    public void a(float red, float green, float blue, float alpha) {
        color.set(red, green, blue, alpha);
    }

    public void a(Color tint) {
        color.set(tint.r, tint.g, tint.b, tint.a);
    }

    /** setProjectionMatrix. */
    public void a(Matrix4 projection) {
    }

    /** draw. */
    public void a(i region, float x, float y) {
    }

    public void a(i region, float x, float y, float width, float height) {
    }

    public void a(i region, float x, float y, float originX, float originY, float width, float height,
            float scaleX, float scaleY, float rotation, boolean clockwise) {
    }
}

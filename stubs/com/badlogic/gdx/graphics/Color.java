// Stand-in for libGDX's Color: r, g, b, a and the static white c.
package com.badlogic.gdx.graphics;

public class Color {
    /** WHITE. */
    public static final Color c = new Color(1, 1, 1, 1);

    public float r, g, b, a;

    public Color() {
    }

    public Color(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }
}

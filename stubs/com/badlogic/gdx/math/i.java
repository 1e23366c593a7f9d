// Stand-in for libGDX's Vector3 (obfuscated name i): x a, y b, z c.
package com.badlogic.gdx.math;

public class i {
    /** Zero. */
    public static final i g = new i();

    public float a, b, c;

    public i() {
    }

    public i(float x, float y, float z) {
        a(x, y, z);
    }

    /** set. Every change goes through here. */
    public i a(float x, float y, float z) {
        a = x;
        b = y;
        c = z;
        return this;
    }

    /** sub. */
    public i c(i v) {
        return a(a - v.a, b - v.b, c - v.c);
    }

    /** nor: zero stays zero. */
    public i c() {
        float length = (float) Math.sqrt(a * a + b * b + c * c);
        return length == 0 ? this : a(a / length, b / length, c / length);
    }
}

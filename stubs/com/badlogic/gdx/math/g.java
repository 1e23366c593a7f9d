// Stand-in for libGDX's Rectangle (obfuscated name g): x c, y d, width e, height f.
package com.badlogic.gdx.math;

public class g {
    public float c, d, e, f;

    public g(float x, float y, float width, float height) {
        c = x;
        d = y;
        e = width;
        f = height;
    }
}

// Stand-in for libGDX's ColorAttribute (obfuscated name a.a.b).
package com.badlogic.gdx.graphics.a.a;

public class b {
    /** AmbientLight. */
    public static final long g = 1L << 4;

    public b(long type, float red, float green, float blue, float alpha) {
    }
}

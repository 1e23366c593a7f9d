// Stand-in for libGDX's Color under its obfuscated name b: I, J, K mirror r, g, b.
package com.badlogic.gdx.graphics;

public class b extends Color {
    public float I, J, K;

    /** Sets the colour, keeping I, J, K equal to r, g, b. */
    public void set(float red, float green, float blue, float alpha) {
        r = I = red;
        g = J = green;
        b = K = blue;
        a = alpha;
    }
}

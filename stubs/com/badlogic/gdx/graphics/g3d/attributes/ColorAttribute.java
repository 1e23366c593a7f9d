// Stand-in for libGDX's ColorAttribute.
package com.badlogic.gdx.graphics.g3d.attributes;

public class ColorAttribute {
    public static final long AmbientLight = 1L << 4;

    /**
     * Colour values are dropped here, unlike libGDX.
     */
    public ColorAttribute(long type, float red, float green, float blue, float alpha) {
    }
}

// Stand-in for libGDX's Decal: nothing is drawn, so position, scale and rotation are not kept.
package com.badlogic.gdx.graphics.g3d.decals;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Decal {
    public static Decal newDecal(float width, float height, TextureRegion region, boolean hasTransparency) {
        return new Decal();
    }

    /** setPosition. */
    public void a(float x, float y, float z) {
    }

    /** setScale. */
    public void b(float scale) {
    }

    /** rotateZ. */
    public void a(float angle) {
    }
}

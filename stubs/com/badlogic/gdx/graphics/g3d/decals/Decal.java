// Stand-in for libGDX's Decal: nothing is drawn, so position, scale and rotation are not kept.
package com.badlogic.gdx.graphics.g3d.decals;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Decal {
    public static Decal newDecal(float width, float height, TextureRegion region, boolean hasTransparency) {
        return new Decal();
    }

    public void setPosition(float x, float y, float z) {
    }

    public void setScale(float scale) {
    }

    public void rotateZ(float angle) {
    }
}

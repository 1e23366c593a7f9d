// Stand-in for libGDX's SpriteBatch under its real name. Nothing is drawn.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

public class SpriteBatch extends g {
    /** draw. */
    public void a(Texture texture, float x, float y, float width, float height, int srcX, int srcY,
            int srcWidth, int srcHeight, boolean flipX, boolean flipY) {
    }

    public void draw(TextureRegion region, float x, float y) {
    }

    public void draw(TextureRegion region, float x, float y, float width, float height) {
    }

    public void draw(TextureRegion region, float x, float y, float originX, float originY, float width,
            float height, float scaleX, float scaleY, float rotation, boolean clockwise) {
    }

    public void draw(Texture texture, float x, float y, float width, float height, int srcX, int srcY,
            int srcWidth, int srcHeight, boolean flipX, boolean flipY) {
    }

    public void setColor(Color tint) {
        a(tint);
    }

    public void setColor(float red, float green, float blue, float alpha) {
        a(red, green, blue, alpha);
    }

    public void setBlendFunction(int srcFunc, int dstFunc) {
    }
}

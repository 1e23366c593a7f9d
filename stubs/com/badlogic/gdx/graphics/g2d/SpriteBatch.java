// Stand-in for libGDX's SpriteBatch. Nothing is drawn: only the colour is kept.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Matrix4;

public class SpriteBatch {
    private final Color color = new Color();

    public SpriteBatch() {
        color.set(1, 1, 1, 1);
    }

    /**
     * No drawing state is kept here, so nothing ever throws, whereas libGDX throws
     * IllegalStateException on a second begin or a draw outside begin and end.
     */
    public void begin() {
    }

    public void end() {
    }

    public void dispose() {
    }

    public void enableBlending() {
    }

    public void disableBlending() {
    }

    public Color getColor() {
        return color;
    }

    public void setColor(float red, float green, float blue, float alpha) {
        color.set(red, green, blue, alpha);
    }

    public void setColor(Color tint) {
        color.set(tint.r, tint.g, tint.b, tint.a);
    }

    public void setProjectionMatrix(Matrix4 projection) {
    }

    public void draw(TextureRegion region, float x, float y) {
    }

    public void draw(TextureRegion region, float x, float y, float width, float height) {
    }

    public void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
            float scaleX, float scaleY, float rotation, boolean clockwise) {
    }

    public void draw(Texture texture, float x, float y, float width, float height, int srcX, int srcY,
            int srcWidth, int srcHeight, boolean flipX, boolean flipY) {
    }

    public void setBlendFunction(int srcFunc, int dstFunc) {
    }
}

// Stand-in for libGDX's Sprite: a texture's size; draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class Sprite {
    private final float width, height;

    public Sprite(Texture texture) {
        width = texture.getWidth();
        height = texture.getHeight();
    }

    /**
     * Position is dropped here; libGDX's Sprite stores it.
     */
    public void setPosition(float x, float y) {
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void draw(SpriteBatch batch, float alpha) {
    }
}

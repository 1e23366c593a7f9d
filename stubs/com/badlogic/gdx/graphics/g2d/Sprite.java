// Stand-in for libGDX's Sprite: a texture's size; draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class Sprite {
    private final float width, height;

    public Sprite(Texture texture) {
        width = texture.e();
        height = texture.f();
    }

    /** setPosition. */
    public void b(float x, float y) {
    }

    /** getWidth. */
    public float b() {
        return width;
    }

    /** getHeight. */
    public float c() {
        return height;
    }

    public void draw(SpriteBatch batch, float alpha) {
    }
}

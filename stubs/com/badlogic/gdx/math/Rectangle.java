// Stand-in for libGDX's Rectangle under its real name.
package com.badlogic.gdx.math;

public class Rectangle extends g {
    public Rectangle(float x, float y, float width, float height) {
        super(x, y, width, height);
    }
}

// Stand-in for libGDX's PerspectiveCamera (obfuscated name k): keeps position a and direction b.
package com.badlogic.gdx.graphics;

public class k extends Camera {
    public k(float fieldOfView, float viewportWidth, float viewportHeight) {
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
    }
}

// Stand-in for libGDX's PerspectiveCamera: keeps its position and direction.
package com.badlogic.gdx.graphics;

public class PerspectiveCamera extends Camera {
    public PerspectiveCamera(float fieldOfView, float viewportWidth, float viewportHeight) {
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
    }
}

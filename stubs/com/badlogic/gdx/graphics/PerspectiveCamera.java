// Stand-in for libGDX's PerspectiveCamera under its real name: position and direction are the same
// vectors as a and b.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Vector3;

public class PerspectiveCamera extends k {
    public final Vector3 position = a;
    public final Vector3 direction = b;

    public PerspectiveCamera(float fieldOfView, float viewportWidth, float viewportHeight) {
        super(fieldOfView, viewportWidth, viewportHeight);
    }
}

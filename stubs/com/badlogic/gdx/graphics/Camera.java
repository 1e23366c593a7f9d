// Stand-in for libGDX's Camera (the common base of the cameras; the project never names it):
// position, direction and the combined matrix.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public abstract class Camera {
    public final Vector3 position = new Vector3();
    public final Vector3 direction = new Vector3(0, 0, -1);
    public final Matrix4 combined = new Matrix4();
    protected float viewportWidth, viewportHeight;

    /** Nothing is rendered, so there is nothing to recompute. */
    public void update() {
    }
}

// Stand-in for libGDX's Camera (the common base of the cameras; the project never names it):
// position a, direction b and the combined matrix f_3.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public abstract class Camera {
    /** position. */
    public final Vector3 a = new Vector3();
    /** direction. */
    public final Vector3 b = new Vector3(0, 0, -1);
    /** combined. */
    public final Matrix4 f_3 = new Matrix4();
    protected float viewportWidth, viewportHeight;

    /** update: nothing is rendered, so there is nothing to recompute. */
    public void a() {
    }
}

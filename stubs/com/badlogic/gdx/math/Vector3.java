// Stand-in for libGDX's Vector3 under its real name: x, y, z always equal a, b, c.
package com.badlogic.gdx.math;

public class Vector3 extends i {
    public float x, y, z;

    public Vector3() {
    }

    public Vector3(float x, float y, float z) {
        a(x, y, z);
    }

    @Override
    public i a(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return super.a(x, y, z);
    }
}

// Stand-in for libGDX's Matrix4: a column-major 4x4 matrix. Translate, rotate and scale compose
// (post-multiplied); getTranslation reads the translation back.
package com.badlogic.gdx.math;

public class Matrix4 {
    /**
     * Private here; libGDX exposes val as a public final array.
     */
    private final float[] val = new float[16];

    public Matrix4() {
        val[0] = val[5] = val[10] = val[15] = 1;
    }

    private Matrix4 mul(float[] m) {
        float[] result = new float[16];
        for (int col = 0; col < 4; col++) {
            for (int row = 0; row < 4; row++) {
                float sum = 0;
                for (int k = 0; k < 4; k++) {
                    sum += val[k * 4 + row] * m[col * 4 + k];
                }
                result[col * 4 + row] = sum;
            }
        }
        System.arraycopy(result, 0, val, 0, 16);
        return this;
    }

    /** Near 0, far 1. */
    public Matrix4 setToOrtho2D(float x, float y, float width, float height) {
        java.util.Arrays.fill(val, 0);
        val[0] = 2 / width;
        val[5] = 2 / height;
        val[10] = -2;
        val[12] = -(2 * x + width) / width;
        val[13] = -(2 * y + height) / height;
        val[14] = -1;
        val[15] = 1;
        return this;
    }

    public Matrix4 translate(float x, float y, float z) {
        return mul(new float[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, x, y, z, 1});
    }

    /** About an axis, in degrees. */
    public Matrix4 rotate(float axisX, float axisY, float axisZ, float degrees) {
        float length = (float) Math.sqrt(axisX * axisX + axisY * axisY + axisZ * axisZ);
        if (length == 0 || degrees == 0) {
            return this;
        }
        float x = axisX / length, y = axisY / length, z = axisZ / length;
        double radians = Math.toRadians(degrees);
        float c = (float) Math.cos(radians), s = (float) Math.sin(radians), t = 1 - c;
        return mul(new float[] {
            t * x * x + c, t * x * y + s * z, t * x * z - s * y, 0,
            t * x * y - s * z, t * y * y + c, t * y * z + s * x, 0,
            t * x * z + s * y, t * y * z - s * x, t * z * z + c, 0,
            0, 0, 0, 1});
    }

    public Matrix4 scale(float x, float y, float z) {
        return mul(new float[] {x, 0, 0, 0, 0, y, 0, 0, 0, 0, z, 0, 0, 0, 0, 1});
    }

    public Vector3 getTranslation(Vector3 position) {
        return position.set(val[12], val[13], val[14]);
    }
}

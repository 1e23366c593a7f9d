// Stand-in for libGDX's DirectionalShadowLight. No shadow map is drawn.
package com.badlogic.gdx.graphics.g3d.environment;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;

public class DirectionalShadowLight extends DirectionalLight {
    private final Camera camera;

    public DirectionalShadowLight(int shadowMapWidth, int shadowMapHeight, float viewportWidth,
            float viewportHeight, float near, float far) {
        camera = new OrthographicCamera(viewportWidth, viewportHeight);
    }

    /** Sets the colour and the direction. */
    public DirectionalShadowLight set(float red, float green, float blue, float dirX, float dirY, float dirZ) {
        // Ignores its arguments, unlike libGDX, which sets colour and direction.
        return this;
    }

    /**
     * The camera stays unaimed here.
     */
    public void begin(Vector3 center, Vector3 direction) {
    }

    public Camera getCamera() {
        return camera;
    }

    public void end() {
    }

    public void dispose() {
    }
}

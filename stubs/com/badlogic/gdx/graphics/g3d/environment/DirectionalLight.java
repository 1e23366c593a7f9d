// Stand-in for libGDX's DirectionalLight. Not used for lighting.
package com.badlogic.gdx.graphics.g3d.environment;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector3;

public class DirectionalLight {
    public DirectionalLight set(Color color, Vector3 direction) {
        return this;
    }
}

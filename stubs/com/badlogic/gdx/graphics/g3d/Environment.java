// Stand-in for libGDX's Environment: lights and attributes are not used.
package com.badlogic.gdx.graphics.g3d;

import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalShadowLight;

public class Environment {
    public DirectionalShadowLight shadowMap;

    public void add(DirectionalLight light) {
    }

    public void set(ColorAttribute attribute) {
    }
}

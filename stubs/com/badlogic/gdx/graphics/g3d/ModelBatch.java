// Stand-in for libGDX's ModelBatch. Nothing is drawn, but render reads the instance it is given, as
// the engine's does, so a null instance throws.
package com.badlogic.gdx.graphics.g3d;

import com.badlogic.gdx.graphics.Camera;

public class ModelBatch {
    public void begin(Camera camera) {
    }

    public void render(ModelInstance instance) {
        java.util.Objects.requireNonNull(instance, "render of a null ModelInstance");
    }

    public void render(ModelInstance instance, Environment environment) {
        render(instance);
    }

    public void end() {
    }

    public void dispose() {
    }
}

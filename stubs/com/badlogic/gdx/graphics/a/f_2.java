// Stand-in for libGDX's ModelBatch (obfuscated name f_2). Nothing is drawn, but render reads the
// instance it is given, as the engine's does, so a null instance throws.
package com.badlogic.gdx.graphics.a;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g3d.ModelInstance;

public class f_2 {
    /** begin. */
    public void a(Camera camera) {
    }

    /** render. */
    public void a(ModelInstance instance) {
        java.util.Objects.requireNonNull(instance, "render of a null ModelInstance");
    }

    public void a(ModelInstance instance, c_2 environment) {
        a(instance);
    }

    /** end. */
    public void b() {
    }

    /** dispose. */
    public void c() {
    }
}

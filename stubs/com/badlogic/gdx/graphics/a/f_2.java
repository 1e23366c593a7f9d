// Stand-in for libGDX's ModelBatch (obfuscated name f_2). Nothing is rendered; render accepts null.
package com.badlogic.gdx.graphics.a;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g3d.ModelInstance;

public class f_2 {
    /** begin. */
    public void a(Camera camera) {
    }

    /** render. */
    public void a(ModelInstance instance) {
    }

    public void a(ModelInstance instance, c_2 environment) {
    }

    /** end. */
    public void b() {
    }
}

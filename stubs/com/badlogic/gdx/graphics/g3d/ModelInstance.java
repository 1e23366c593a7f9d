// Stand-in for libGDX's ModelInstance (the base of the project's CatModel): transform, model, and
// the model's materials and animations.
package com.badlogic.gdx.graphics.g3d;

import com.badlogic.gdx.graphics.g3d.model.Animation;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Array;

public class ModelInstance {
    public final Matrix4 transform = new Matrix4();
    public final Model model;
    public final Array<Material> materials;
    public final Array<Animation> animations;

    public ModelInstance(Model model, float x, float y, float z) {
        this.model = model;
        this.materials = model.materials;
        this.animations = model.animations;
        transform.translate(x, y, z);
    }
}

// Stand-in for libGDX's Model: its materials and animations; no meshes.
package com.badlogic.gdx.graphics.g3d;

import com.badlogic.gdx.graphics.g3d.model.Animation;
import com.badlogic.gdx.utils.Array;

public class Model {
    public final Array<Material> materials = new Array<>();
    public final Array<Animation> animations = new Array<>();

    public void dispose() {
    }
}

// Stand-in for libGDX's G3dModelLoader: opens the model file (a missing one throws) and gives a Model
// with one Material and one animation "default", 1 s long. No 3D data is read.
package com.badlogic.gdx.graphics.g3d.loader;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.model.Animation;
import com.badlogic.gdx.utils.UBJsonReader;

public class G3dModelLoader {
    public G3dModelLoader(UBJsonReader reader) {
    }

    public Model loadModel(FileHandle file) {
        file.check();
        Model model = new Model();
        model.materials.add(new Material());
        model.animations.add(new Animation("default", 1f));
        return model;
    }
}

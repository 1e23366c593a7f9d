package com.melvetia.talkingsanta;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;

/**
 * A character model placed at (x, y, z).
 */
public class CatModel extends ModelInstance {

    public CatModel(Model model, float x, float y, float z) {
        super(model, x, y, z);
    }
}

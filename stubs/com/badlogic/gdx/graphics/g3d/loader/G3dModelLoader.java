// Stand-in for libGDX's G3dModelLoader under its real name (see a.d.a).
package com.badlogic.gdx.graphics.g3d.loader;

import com.badlogic.gdx.utils.UBJsonReader;

public class G3dModelLoader extends com.badlogic.gdx.graphics.a.d.a {
    public G3dModelLoader(UBJsonReader reader) {
        super(reader);
    }
}

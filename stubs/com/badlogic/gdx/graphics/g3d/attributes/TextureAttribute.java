// Stand-in for libGDX's TextureAttribute (a diffuse texture; nothing is shaded).
package com.badlogic.gdx.graphics.g3d.attributes;

import com.badlogic.gdx.graphics.Texture;

public class TextureAttribute {
    public static TextureAttribute createDiffuse(Texture texture) {
        return new TextureAttribute();
    }
}

// Stand-in for libGDX's Material: nothing is shaded, so attributes are not kept.
package com.badlogic.gdx.graphics.g3d;

import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;

public class Material {
    public void set(TextureAttribute attribute) {
    }
}

// Stand-in for libGDX's DirectionalLight (obfuscated name a.c.c). Not used for lighting.
package com.badlogic.gdx.graphics.a.c;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.i;

public class c {
    /** set. */
    public c a(Color color, i direction) {
        return this;
    }
}

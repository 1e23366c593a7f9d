// Stand-in for libGDX's Environment (obfuscated name c_2): lights and attributes are not used.
package com.badlogic.gdx.graphics.a;

public class c_2 {
    /** shadowMap. */
    public com.badlogic.gdx.graphics.a.c.d d;

    /** add a light. */
    public void a(com.badlogic.gdx.graphics.a.c.c light) {
    }

    /** set an attribute. */
    public void a(com.badlogic.gdx.graphics.a.a.b attribute) {
    }
}

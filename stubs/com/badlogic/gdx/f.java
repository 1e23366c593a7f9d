// Stand-in for libGDX's Gdx under its obfuscated name f: the fields are Gdx's own (f.a is Gdx.a).
package com.badlogic.gdx;

public class f extends Gdx {
    private f() {
    }
}

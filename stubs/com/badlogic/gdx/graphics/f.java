// Stand-in for libGDX's GL20 under its obfuscated name f. Nothing is rendered: calls do nothing.
package com.badlogic.gdx.graphics;

public class f {
    public void glClear(int mask) {
    }

    public void glEnable(int cap) {
    }

    public void glDisable(int cap) {
    }
}

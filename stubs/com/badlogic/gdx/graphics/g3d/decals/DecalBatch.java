// Stand-in for libGDX's DecalBatch. Nothing is drawn.
package com.badlogic.gdx.graphics.g3d.decals;

public class DecalBatch {
    public DecalBatch(CameraGroupStrategy strategy) {
    }

    public void add(Decal decal) {
    }

    public void flush() {
    }

    public void dispose() {
    }
}

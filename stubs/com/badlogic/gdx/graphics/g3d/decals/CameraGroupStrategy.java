// Stand-in for libGDX's CameraGroupStrategy: nothing is sorted or drawn.
package com.badlogic.gdx.graphics.g3d.decals;

import com.badlogic.gdx.graphics.Camera;

public class CameraGroupStrategy {
    public CameraGroupStrategy(Camera camera) {
    }
}

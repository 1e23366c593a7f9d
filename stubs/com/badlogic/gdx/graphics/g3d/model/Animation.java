// Stand-in for libGDX's model animation (g3d.model.Animation): its id and duration.
package com.badlogic.gdx.graphics.g3d.model;

public class Animation {
    public final String id;
    public final float duration;

    public Animation(String id, float duration) {
        this.id = id;
        this.duration = duration;
    }
}

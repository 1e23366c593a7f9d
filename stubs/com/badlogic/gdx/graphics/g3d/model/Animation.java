// Stand-in for libGDX's model animation (g3d.model.Animation): its id (both a and id) and duration.
package com.badlogic.gdx.graphics.g3d.model;

public class Animation {
    public final String a, id;
    public final float duration;

    public Animation(String id, float duration) {
        this.a = id;
        this.id = id;
        this.duration = duration;
    }
}

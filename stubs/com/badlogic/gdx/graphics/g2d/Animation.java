// Stand-in for libGDX's 2D Animation under its real name.
package com.badlogic.gdx.graphics.g2d;

public class Animation extends a {
    /** Stand-in for Animation.PlayMode. */
    public enum PlayMode { NORMAL, LOOP, LOOP_PINGPONG }

    public Animation(float frameDuration, TextureRegion... frames) {
        super(frameDuration, frames);
    }

    public void setPlayMode(PlayMode mode) {
        a(a_2.valueOf(mode.name()));
    }

    public TextureRegion getKeyFrame(float stateTime, boolean looping) {
        return (TextureRegion) a(stateTime, looping);
    }
}

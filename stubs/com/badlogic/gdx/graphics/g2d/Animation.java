// Stand-in for libGDX's 2D Animation: picks a key frame by state time and play
// mode, and returns the very region objects it was given.
package com.badlogic.gdx.graphics.g2d;

public class Animation {
    public enum PlayMode { NORMAL, LOOP, LOOP_PINGPONG }

    private final float frameDuration;
    private final TextureRegion[] frames;
    private PlayMode playMode = PlayMode.NORMAL;

    public Animation(float frameDuration, TextureRegion... frames) {
        this.frameDuration = frameDuration;
        this.frames = frames;
    }

    public void setPlayMode(PlayMode mode) {
        playMode = mode;
    }

    /** Looping turns NORMAL into LOOP. */
    public TextureRegion getKeyFrame(float stateTime, boolean looping) {
        int count = frames.length;
        int index = frameDuration > 0 ? (int) (stateTime / frameDuration) : 0;
        PlayMode mode = looping && playMode == PlayMode.NORMAL ? PlayMode.LOOP : playMode;
        if (count == 1) {
            index = 0;
        } else if (mode == PlayMode.NORMAL) {
            index = Math.min(count - 1, index);
        } else if (mode == PlayMode.LOOP) {
            index = index % count;
        } else {
            index = index % (count * 2 - 2);
            if (index >= count) {
                index = count * 2 - 2 - index;
            }
        }
        return frames[index];
    }
}

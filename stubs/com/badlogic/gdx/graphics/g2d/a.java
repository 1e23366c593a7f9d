// Stand-in for libGDX's 2D Animation (obfuscated name a): picks a key frame by state time and play
// mode, and returns the very region objects it was given.
package com.badlogic.gdx.graphics.g2d;

public class a {
    /** Stand-in for Animation.PlayMode. */
    public enum a_2 { NORMAL, LOOP, LOOP_PINGPONG }

    private final float frameDuration;
    private final i[] frames;
    private a_2 playMode = a_2.NORMAL;

    public a(float frameDuration, i... frames) {
        this.frameDuration = frameDuration;
        this.frames = frames;
    }

    /** setPlayMode. */
    public void a(a_2 mode) {
        playMode = mode;
    }

    /** getKeyFrame: looping turns NORMAL into LOOP. */
    public i a(float stateTime, boolean looping) {
        int count = frames.length;
        int index = frameDuration > 0 ? (int) (stateTime / frameDuration) : 0;
        a_2 mode = looping && playMode == a_2.NORMAL ? a_2.LOOP : playMode;
        if (count == 1) {
            index = 0;
        } else if (mode == a_2.NORMAL) {
            index = Math.min(count - 1, index);
        } else if (mode == a_2.LOOP) {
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

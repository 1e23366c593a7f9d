// Stand-in for libGDX's AnimationController: plays one animation of the instance by time, calling
// the listener's onLoop at each loop end and its onEnd after loopCount loops (-1 loops for ever).
// Nothing is posed.
package com.badlogic.gdx.graphics.g3d.utils;

import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.model.Animation;

public class AnimationController {
    public interface AnimationListener {
        void onEnd(AnimationDesc animation);

        void onLoop(AnimationDesc animation);
    }

    public static class AnimationDesc {
        Animation animation;
        int loopCount;
        float time;
        AnimationListener listener;
    }

    private final ModelInstance target;
    private AnimationDesc current;

    /** The instance may be null; setting an animation on it then throws. */
    public AnimationController(ModelInstance target) {
        this.target = target;
    }

    /** An id the instance lacks throws. */
    public void setAnimation(String id, int loopCount, AnimationListener listener) {
        Animation found = null;
        if (target != null) {
            for (int index = 0; index < target.animations.size; index++) {
                if (target.animations.get(index).id.equals(id)) {
                    found = target.animations.get(index);
                }
            }
        }
        if (found == null) {
            throw new IllegalArgumentException("Unknown animation: " + id);
        }
        AnimationDesc desc = new AnimationDesc();
        desc.animation = found;
        desc.loopCount = loopCount;
        desc.listener = listener;
        current = desc;
    }

    public void update(float delta) {
        AnimationDesc desc = current;
        if (desc == null || desc.animation.duration <= 0) {
            return;
        }
        desc.time += delta;
        while (current == desc && desc.time >= desc.animation.duration) {
            if (desc.loopCount > 0) {
                desc.loopCount--;
            }
            if (desc.loopCount == 0) {
                current = null;
                if (desc.listener != null) {
                    desc.listener.onEnd(desc);
                }
            } else {
                desc.time -= desc.animation.duration;
                if (desc.listener != null) {
                    desc.listener.onLoop(desc);
                }
            }
        }
    }
}

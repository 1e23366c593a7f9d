// Stand-in for libGDX's AnimationController (obfuscated name a.g.a): plays one animation of the
// instance by time, calling the listener's loop callback b at each loop end and its end callback a
// after loopCount loops (-1 loops for ever). Nothing is posed.
package com.badlogic.gdx.graphics.a.g;

import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.model.Animation;

public class a {
    /** Stand-in for AnimationController.AnimationListener. */
    public interface b {
        /** onEnd. */
        void a(a_2 animation);

        /** onLoop. */
        void b(a_2 animation);
    }

    /** Stand-in for AnimationController.AnimationDesc. */
    public static class a_2 {
        Animation animation;
        int loopCount;
        float time;
        b listener;
    }

    protected final ModelInstance target;
    private a_2 current;

    /** The instance may be null; setting an animation on it then throws. */
    public a(ModelInstance target) {
        this.target = target;
    }

    protected a_2 newDesc() {
        return new a_2();
    }

    /** setAnimation: an id the instance lacks throws. */
    public void a(String id, int loopCount, b listener) {
        Animation found = null;
        if (target != null) {
            for (int index = 0; index < target.animations.size; index++) {
                if (target.animations.a(index).id.equals(id)) {
                    found = target.animations.a(index);
                }
            }
        }
        if (found == null) {
            throw new IllegalArgumentException("Unknown animation: " + id);
        }
        a_2 desc = newDesc();
        desc.animation = found;
        desc.loopCount = loopCount;
        desc.listener = listener;
        current = desc;
    }

    /** update. */
    public void a(float delta) {
        a_2 desc = current;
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
                    desc.listener.a(desc);
                }
            } else {
                desc.time -= desc.animation.duration;
                if (desc.listener != null) {
                    desc.listener.b(desc);
                }
            }
        }
    }
}

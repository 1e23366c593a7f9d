// Stand-in for libGDX's AnimationController under its real name (see a.g.a); its listener gets
// AnimationDesc objects.
package com.badlogic.gdx.graphics.g3d.utils;

import com.badlogic.gdx.graphics.g3d.ModelInstance;

public class AnimationController extends com.badlogic.gdx.graphics.a.g.a {
    public interface AnimationListener {
        /** onEnd. */
        void a(AnimationDesc animation);

        /** onLoop. */
        void b(AnimationDesc animation);
    }

    public static class AnimationDesc extends a_2 {
    }

    public AnimationController(ModelInstance target) {
        super(target);
    }

    @Override
    protected a_2 newDesc() {
        return new AnimationDesc();
    }

    public void setAnimation(String id, int loopCount, AnimationListener listener) {
        a(id, loopCount, listener == null ? null : new b() {
            @Override
            public void a(a_2 animation) {
                listener.a((AnimationDesc) animation);
            }

            @Override
            public void b(a_2 animation) {
                listener.b((AnimationDesc) animation);
            }
        });
    }

    public void update(float delta) {
        a(delta);
    }
}

// Stand-in for libGDX's Game (obfuscated name e_2): holds the current Screen and renders it.
package com.badlogic.gdx;

public abstract class e_2 {
    private n screen;

    /** create: called once by the backend. */
    public abstract void a();

    /** render: renders the current screen with this frame's delta. */
    public void b() {
        if (screen != null) {
            screen.a(Gdx.b.e());
        }
    }

    /** getScreen. */
    public n f() {
        return screen;
    }

    /** setScreen: hides the old screen, then shows and sizes the new one. */
    public void a(n next) {
        if (screen != null) {
            screen.d();
        }
        screen = next;
        if (next != null) {
            next.a();
            next.a(Gdx.b.a(), Gdx.b.b());
        }
    }

    public void setScreen(n next) {
        a(next);
    }
}

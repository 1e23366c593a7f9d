// Stand-in for libGDX's Gdx: the static entry points to the running backend, which
// AndroidApplication sets.
package com.badlogic.gdx;

public class Gdx {
    public static Application app;
    public static Graphics graphics;
    public static Audio audio;
    public static Input input;
    public static Files files;
    public static Net net;
    public static com.badlogic.gdx.graphics.GL20 gl;

    protected Gdx() {
    }
}

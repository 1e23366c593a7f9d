// Stand-in for libGDX's Gdx: the static entry points to the running backend. Both name sets are
// carried (a/app, b/graphics, c/audio, d/input, e/files, f/net, g/gl); AndroidApplication sets
// each pair to one object.
package com.badlogic.gdx;

public class Gdx {
    public static a_2 a, app;
    public static Graphics b, graphics;
    public static Audio c, audio;
    public static Input d, input;
    public static Files e, files;
    public static Net f, net;
    public static com.badlogic.gdx.graphics.GL20 g, gl;

    protected Gdx() {
    }
}

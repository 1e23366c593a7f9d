// Stand-in for libGDX's Sound under its real name: the same object as b.b (plays go to Sound.played).
package com.badlogic.gdx.audio;

public class Sound extends com.badlogic.gdx.b.b {
    public Sound(String path) {
        super(path);
    }
}

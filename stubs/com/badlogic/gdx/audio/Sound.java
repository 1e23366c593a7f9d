// Stand-in for libGDX's Sound. Nothing is played: each play is recorded by
// file path in the static list played, so a test can see which sounds a job played.
package com.badlogic.gdx.audio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Sound {
    public static final List<String> played = Collections.synchronizedList(new ArrayList<>());

    private final String path;
    private boolean disposed;

    public Sound(String path) {
        this.path = path;
    }

    /** Recorded unless disposed (then it does nothing). */
    public void play(float volume) {
        if (!disposed) {
            played.add(path);
        }
    }

    public void dispose() {
        disposed = true;
    }
}

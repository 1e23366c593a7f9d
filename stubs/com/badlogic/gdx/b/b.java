// Stand-in for libGDX's Sound (obfuscated name b.b). Nothing is played: each play is recorded by
// file path in the static list played, so a test can see which sounds a job played.
package com.badlogic.gdx.b;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class b {
    public static final List<String> played = Collections.synchronizedList(new ArrayList<>());

    private final String path;
    private boolean disposed;

    public b(String path) {
        this.path = path;
    }

    /** play: recorded unless disposed (then it does nothing). */
    public void a(float volume) {
        if (!disposed) {
            played.add(path);
        }
    }

    /** dispose. */
    public void c() {
        disposed = true;
    }
}

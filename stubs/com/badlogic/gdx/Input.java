// Stand-in for libGDX's Input (the type of Gdx.d / Gdx.input): the state the screens poll and the
// processor events go to. The Android backend (backends.android.AndroidInput) fills it in.
package com.badlogic.gdx;

import java.util.HashSet;
import java.util.Set;

public class Input {
    /** Stand-in for Input.Keys: the key code the project names. */
    public static class Keys {
        public static final int BACK = 4;
    }

    protected final int[] touchX = new int[20];
    protected final int[] touchY = new int[20];
    protected boolean justTouched;
    protected final Set<Integer> keysDown = new HashSet<>();
    protected final Set<Integer> keysJustPressed = new HashSet<>();
    protected boolean catchBack;
    protected j processor;
    protected long eventTime;

    /** getX: pointer 0, screen pixels. */
    public int a() {
        return touchX[0];
    }

    /** getY: pointer 0, screen pixels, y down. */
    public int b() {
        return touchY[0];
    }

    /** justTouched: true in the frame a touch went down only. */
    public boolean c() {
        return justTouched;
    }

    /** isKeyPressed: while the key is held. */
    public boolean c(int key) {
        return keysDown.contains(key);
    }

    /** isKeyJustPressed: in the frame the key went down. */
    public boolean b(int key) {
        return keysJustPressed.contains(key);
    }

    /** setCatchBackKey. */
    public void a(boolean catchBack) {
        this.catchBack = catchBack;
    }

    /** setInputProcessor. */
    public void a(j processor) {
        this.processor = processor;
    }

    public void setInputProcessor(j processor) {
        this.processor = processor;
    }

    /** The time (uptime ms) of the event being processed; GestureDetector measures with it. */
    public long getCurrentEventTime() {
        return eventTime;
    }
}

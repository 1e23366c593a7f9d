// Stand-in for libGDX's Input (the type of Gdx.input): the state the screens poll and the
// processor events go to. The Android backend (backends.android.AndroidInput) fills it in.
package com.badlogic.gdx;

import java.util.HashSet;
import java.util.Set;

public class Input {
    /** The key code the project names. */
    public static class Keys {
        public static final int BACK = 4;
    }

    protected final int[] touchX = new int[20];
    protected final int[] touchY = new int[20];
    protected boolean justTouched;
    protected final Set<Integer> keysDown = new HashSet<>();
    protected final Set<Integer> keysJustPressed = new HashSet<>();
    protected boolean catchBack;
    protected InputProcessor processor;
    protected long eventTime;

    /** Pointer 0, screen pixels. */
    public int getX() {
        return touchX[0];
    }

    /** Pointer 0, screen pixels, y down. */
    public int getY() {
        return touchY[0];
    }

    /** True in the frame a touch went down only. */
    public boolean justTouched() {
        return justTouched;
    }

    /** While the key is held. */
    public boolean isKeyPressed(int key) {
        return keysDown.contains(key);
    }

    /** In the frame the key went down. */
    public boolean isKeyJustPressed(int key) {
        return keysJustPressed.contains(key);
    }

    public void setCatchBackKey(boolean catchBack) {
        this.catchBack = catchBack;
    }

    public void setInputProcessor(InputProcessor processor) {
        this.processor = processor;
    }

    /** The time (uptime ms) of the event being processed; GestureDetector measures with it. */
    public long getCurrentEventTime() {
        return eventTime;
    }
}

// Stand-in for libGDX's GestureDetector: an InputProcessor that turns the touch events it gets
// into GestureListener calls: touchDown, tap, pan, panStop then fling, zoom and pinch.
package com.badlogic.gdx.input;

import android.os.SystemClock;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;

public class GestureDetector implements InputProcessor {
    public interface GestureListener {
        boolean touchDown(float x, float y, int pointer, int button);

        boolean tap(float x, float y, int count, int button);

        /** Never sent by this stand-in. */
        boolean longPress(float x, float y);

        boolean fling(float velocityX, float velocityY, int button);

        boolean pan(float x, float y, float deltaX, float deltaY);

        boolean panStop(float x, float y, int pointer, int button);

        boolean zoom(float initialDistance, float distance);

        boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2);
    }

    /**
     * libGDX lets its constructors set this half-size and the tap, long-press and fling timings;
     * here they are fixed.
     */
    private static final float TAP_SQUARE = 20;
    private static final int SAMPLES = 10;

    private final GestureListener listener;
    private boolean inTapSquare, panning, pinching;
    private float tapX, tapY, lastX, lastY;
    private long lastTime;
    private final Vector2 pointer1 = new Vector2(), pointer2 = new Vector2();
    private final Vector2 initialPointer1 = new Vector2(), initialPointer2 = new Vector2();
    private final float[] moveX = new float[SAMPLES], moveY = new float[SAMPLES];
    private final long[] moveTime = new long[SAMPLES];
    private int moves;

    public GestureDetector(GestureListener listener) {
        this.listener = listener;
    }

    private static long now() {
        // libGDX reads Gdx.input directly; here a null Gdx.input falls back to uptime
        // milliseconds.
        return Gdx.input != null ? Gdx.input.getCurrentEventTime() : SystemClock.uptimeMillis();
    }

    private static void set(Vector2 v, float x, float y) {
        v.x = x;
        v.y = y;
    }

    private static float distance(Vector2 p, Vector2 q) {
        return (float) Math.hypot(p.x - q.x, p.y - q.y);
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        if (pointer > 1) {
            return false;
        }
        if (pointer == 0) {
            set(pointer1, x, y);
            inTapSquare = true;
            panning = false;
            pinching = false;
            tapX = lastX = x;
            tapY = lastY = y;
            lastTime = now();
            moves = 0;
        } else {
            set(pointer2, x, y);
            inTapSquare = false;
            panning = false;
            pinching = true;
            set(initialPointer1, pointer1.x, pointer1.y);
            set(initialPointer2, pointer2.x, pointer2.y);
        }
        return listener.touchDown((float) x, (float) y, pointer, button);
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        if (pointer > 1) {
            return false;
        }
        if (pinching) {
            set(pointer == 0 ? pointer1 : pointer2, x, y);
            boolean handled = listener.zoom(distance(initialPointer1, initialPointer2), distance(pointer1, pointer2));
            return listener.pinch(initialPointer1, initialPointer2, pointer1, pointer2) || handled;
        }
        if (pointer != 0) {
            return false;
        }
        set(pointer1, x, y);
        long time = now();
        float deltaX = x - lastX, deltaY = y - lastY;
        moveX[moves % SAMPLES] = deltaX;
        moveY[moves % SAMPLES] = deltaY;
        moveTime[moves % SAMPLES] = time - lastTime;
        moves++;
        lastX = x;
        lastY = y;
        lastTime = time;
        if (inTapSquare && (Math.abs(x - tapX) > TAP_SQUARE || Math.abs(y - tapY) > TAP_SQUARE)) {
            inTapSquare = false;
        }
        if (!inTapSquare) {
            panning = true;
            return listener.pan((float) x, (float) y, deltaX, deltaY);
        }
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        if (pointer > 1) {
            return false;
        }
        if (pinching) {
            // a pinch ends with either finger; the other one no longer taps or pans
            pinching = false;
            return false;
        }
        if (pointer != 0) {
            return false;
        }
        if (inTapSquare) {
            inTapSquare = false;
            // The count is always 1 here; libGDX counts quick repeated taps within its tap
            // interval.
            return listener.tap((float) x, (float) y, 1, button);
        }
        // libGDX sends fling only if the finger lifts within a short delay of the last drag; this
        // stub always flings after a pan.
        if (panning) {
            panning = false;
            boolean handled = listener.panStop((float) x, (float) y, pointer, button);
            float sumX = 0, sumY = 0;
            long sumTime = 0;
            for (int index = 0; index < Math.min(moves, SAMPLES); index++) {
                sumX += moveX[index];
                sumY += moveY[index];
                sumTime += moveTime[index];
            }
            float seconds = Math.max(sumTime, 1) / 1000f;
            return listener.fling(sumX / seconds, sumY / seconds, button) || handled;
        }
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean mouseMoved(int x, int y) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }
}

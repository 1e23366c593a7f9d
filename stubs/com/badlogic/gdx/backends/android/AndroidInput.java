// Stand-in for libGDX's AndroidInput: the game view's touches (all pointers) and keys are queued on
// the main thread; each frame first processes them (Input state, then the InputProcessor), and the
// frame's end clears the just-touched and just-pressed state.
package com.badlogic.gdx.backends.android;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import com.badlogic.gdx.Input;
import java.util.ArrayList;
import java.util.List;

public class AndroidInput extends Input implements View.OnTouchListener, View.OnKeyListener {
    private static final int TOUCH_DOWN = 0, TOUCH_UP = 1, TOUCH_DRAGGED = 2;
    private static final int KEY_DOWN = 3, KEY_UP = 4, KEY_TYPED = 5;

    private record Event(int type, int x, int y, int pointer, int key, long time) {
    }

    private final List<Event> queue = new ArrayList<>();

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int index = event.getActionIndex();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> postTouch(TOUCH_DOWN, event, index);
            case MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_CANCEL ->
                    postTouch(TOUCH_UP, event, index);
            case MotionEvent.ACTION_MOVE -> {
                for (int i = 0; i < event.getPointerCount(); i++) {
                    postTouch(TOUCH_DRAGGED, event, i);
                }
            }
            default -> {
            }
        }
        return true;
    }

    private void postTouch(int type, MotionEvent event, int index) {
        int pointer = event.getPointerId(index);
        if (pointer < touchX.length) {
            queue.add(new Event(type, (int) event.getX(index), (int) event.getY(index), pointer, 0, event.getEventTime()));
        }
    }

    /** Queues a key event. BACK is taken only while it is caught; otherwise false is returned. */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !catchBack) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getRepeatCount() == 0) {
                postKey(KEY_DOWN, keyCode, event.getEventTime());
            }
            int character = event.getUnicodeChar();
            if (character != 0) {
                postKey(KEY_TYPED, character, event.getEventTime());
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            postKey(KEY_UP, keyCode, event.getEventTime());
        }
        return true;
    }

    boolean catchesBack() {
        return catchBack;
    }

    /** A BACK press and release (from Activity.onBackPressed). */
    void postBack(long time) {
        postKey(KEY_DOWN, KeyEvent.KEYCODE_BACK, time);
        postKey(KEY_UP, KeyEvent.KEYCODE_BACK, time);
    }

    private void postKey(int type, int key, long time) {
        queue.add(new Event(type, 0, 0, 0, key, time));
    }

    /** Start of frame: updates the state and calls the processor, event by event. */
    void processEvents() {
        List<Event> events = new ArrayList<>(queue);
        queue.clear();
        for (Event e : events) {
            // The stored time is the Android event's uptime in milliseconds; libGDX's AndroidInput
            // stamps its events with System.nanoTime(), so code that measures with
            // getCurrentEventTime, such as GestureDetector, sees intervals a million times smaller
            // here.
            eventTime = e.time();
            if (e.type() <= TOUCH_DRAGGED) {
                touchX[e.pointer()] = e.x();
                touchY[e.pointer()] = e.y();
            }
            switch (e.type()) {
                case TOUCH_DOWN -> {
                    justTouched = true;
                    if (processor != null) {
                        processor.touchDown(e.x(), e.y(), e.pointer(), 0);
                    }
                }
                case TOUCH_UP -> {
                    if (processor != null) {
                        processor.touchUp(e.x(), e.y(), e.pointer(), 0);
                    }
                }
                case TOUCH_DRAGGED -> {
                    if (processor != null) {
                        processor.touchDragged(e.x(), e.y(), e.pointer());
                    }
                }
                case KEY_DOWN -> {
                    keysDown.add(e.key());
                    keysJustPressed.add(e.key());
                    if (processor != null) {
                        processor.keyDown(e.key());
                    }
                }
                case KEY_UP -> {
                    keysDown.remove(e.key());
                    if (processor != null) {
                        processor.keyUp(e.key());
                    }
                }
                default -> {
                    if (processor != null) {
                        processor.keyTyped((char) e.key());
                    }
                }
            }
        }
    }

    /** End of frame. */
    void endFrame() {
        justTouched = false;
        keysJustPressed.clear();
    }
}

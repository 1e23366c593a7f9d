// Stand-in for libGDX's TimeUtils: milliseconds of SystemClock.uptimeMillis(), so that tests move
// time by idling the main looper.
package com.badlogic.gdx.utils;

import android.os.SystemClock;

public class TimeUtils {
    public static long millis() {
        return SystemClock.uptimeMillis();
    }
}

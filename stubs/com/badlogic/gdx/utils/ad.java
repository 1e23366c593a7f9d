// Stand-in for libGDX's TimeUtils (obfuscated name ad): milliseconds of SystemClock.uptimeMillis(),
// so that tests move time by idling the main looper.
package com.badlogic.gdx.utils;

import android.os.SystemClock;

public class ad {
    /** millis. */
    public static long b() {
        return SystemClock.uptimeMillis();
    }
}

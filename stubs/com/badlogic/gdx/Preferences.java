// Stand-in for libGDX's Preferences under its real name: the same object as m.
package com.badlogic.gdx;

import android.content.SharedPreferences;

public class Preferences extends m {
    public Preferences(SharedPreferences prefs) {
        super(prefs);
    }
}

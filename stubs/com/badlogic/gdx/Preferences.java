// Stand-in for libGDX's Preferences, backed by Android SharedPreferences.
// Puts go to an editor and reach the file when flush is called.
package com.badlogic.gdx;

import android.content.SharedPreferences;

/**
 * Unlike libGDX's Preferences, this stub has no putFloat, contains, remove or clear.
 */
public class Preferences {
    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public Preferences(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    private SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInteger(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    /** "" when the key is missing. */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public Preferences putInteger(String key, int value) {
        edit().putInt(key, value);
        return this;
    }

    public Preferences putBoolean(String key, boolean value) {
        edit().putBoolean(key, value);
        return this;
    }

    public Preferences putString(String key, String value) {
        edit().putString(key, value);
        return this;
    }

    public void flush() {
        if (editor != null) {
            editor.commit();
            editor = null;
        }
    }
}

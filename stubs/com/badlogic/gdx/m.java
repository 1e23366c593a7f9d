// Stand-in for libGDX's Preferences (obfuscated name m), backed by Android SharedPreferences.
// Puts go to an editor and reach the file when a() (flush) is called.
package com.badlogic.gdx;

import android.content.SharedPreferences;

public class m {
    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public m(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    private SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }

    /** getBoolean. */
    public boolean b(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    /** getInteger. */
    public int b(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    /** getFloat. */
    public float a(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    /** getString: "" when the key is missing. */
    public String a(String key) {
        return prefs.getString(key, "");
    }

    /** putInteger. */
    public m a(String key, int value) {
        edit().putInt(key, value);
        return this;
    }

    /** putBoolean. */
    public m a(String key, boolean value) {
        edit().putBoolean(key, value);
        return this;
    }

    /** putString. */
    public m a(String key, String value) {
        edit().putString(key, value);
        return this;
    }

    /** flush. */
    public void a() {
        if (editor != null) {
            editor.commit();
            editor = null;
        }
    }
}

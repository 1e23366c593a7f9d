// Stand-in for libGDX's Application (obfuscated name a_2), on an Android Activity.
package com.badlogic.gdx;

import android.app.Activity;
import android.content.Context;

public class a_2 {
    /** Stand-in for Application.ApplicationType: this backend is always Android. */
    public enum a { Android, WebGL }

    private final Activity activity;

    public a_2(Activity activity) {
        this.activity = activity;
    }

    /** getPreferences: the Activity's SharedPreferences file of that name. */
    public Preferences a(String name) {
        return new Preferences(activity.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public Preferences getPreferences(String name) {
        return a(name);
    }

    /** getType. */
    public a c() {
        return a.Android;
    }

    /** exit: finishes the Activity. */
    public void d() {
        activity.runOnUiThread(activity::finish);
    }
}

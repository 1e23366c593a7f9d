// Stand-in for libGDX's Application, on an Android Activity.
package com.badlogic.gdx;

import android.app.Activity;
import android.content.Context;

public class Application {
    /** This backend is always Android. */
    public enum ApplicationType { Android, WebGL }

    private final Activity activity;

    public Application(Activity activity) {
        this.activity = activity;
    }

    /** The Activity's SharedPreferences file of that name. */
    public Preferences getPreferences(String name) {
        return new Preferences(activity.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public ApplicationType getType() {
        return ApplicationType.Android;
    }

    /** Finishes the Activity. */
    public void exit() {
        activity.runOnUiThread(activity::finish);
    }
}

// Stand-in for libGDX's Files (the type of Gdx.files) on Android.
package com.badlogic.gdx;

import android.content.Context;
import com.badlogic.gdx.files.FileHandle;
import java.io.File;

public class Files {
    private final Context context;

    public Files(Context context) {
        this.context = context;
    }

    /** A file in the app's assets. */
    public FileHandle internal(String path) {
        return new FileHandle(path, context.getAssets(), null);
    }

    /** A file under the app's external files dir. */
    public FileHandle external(String path) {
        return new FileHandle(path, null, new File(context.getExternalFilesDir(null), path));
    }
}

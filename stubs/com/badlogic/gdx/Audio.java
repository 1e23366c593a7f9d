// Stand-in for libGDX's Audio (the type of Gdx.audio): makes Sounds; nothing is decoded.
package com.badlogic.gdx;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

public class Audio {
    /** Opens the file, so a missing one throws. */
    public Sound newSound(FileHandle file) {
        file.check();
        return new Sound(file.path());
    }
}

/*
 * Plays a single asset sound through its own one-stream SoundPool and keeps the pool and stream
 * that played last in static fields, so the static stop() can silence the latest effect.
 */
package com.melvetia.talkingsanta;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

public class SoundEffect {
    public SoundPool pool;
    static int currentStreamId = 0;
    static SoundPool currentPool;

    public SoundEffect(Context context, String path) {
        AssetManager assetManager = context.getAssets();
        pool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

        try {

            AssetFileDescriptor sound = assetManager.openFd(path);
            soundId = pool.load(sound, 1);
            sound.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Set only while unset, so building an effect never takes stop() away from the effect
        // that played last.
        if (currentPool == null) {
            currentPool = pool;
        }

    }

    /**
     * Field initializers run before the constructor body, so this -1 is set first and then
     * replaced by a successful load; it stays -1 when the asset fails to open, and play then does
     * nothing.
     */
    int soundId = -1;

    public void play(float vol) {

        currentPool = pool;

        try {
            if (soundId != -1) {

                currentStreamId = pool.play(soundId, vol, vol, 1, 0, 1f);
            }
        } catch (Exception e) {

        }
    }

    public static void stop() {

        if (currentPool != null) {
            currentPool.stop(currentStreamId);
        }

    }

}

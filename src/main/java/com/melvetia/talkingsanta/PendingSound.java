/*
 * Plays one sound file through a single-stream SoundPool as soon as it finishes loading, pitched
 * up to playback rate 1.55. loadSound starts the load and registers a listener that marks loading
 * done and starts playback. stopSound stops the current stream and clears the playing flag, so a
 * later load can play again.
 */
package com.melvetia.talkingsanta;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

public class PendingSound extends SoundPool {
    /**
     * Static, so once any instance finishes loading it stays true for every instance.
     */
    public static boolean loaded = false;
    boolean playing = false;
    Runnable completionRunnable = new Runnable(){

        @Override
        public void run() {
            if(playing) {
                playing = false;
                if(completionListener!=null){
                    completionListener.onCompletion(null);
                }
            }

        }

    };
    MediaPlayer.OnCompletionListener completionListener;
    int streamId;
    
    long lastPlayed = 0;

    public PendingSound(int maxStreams, int audio, int src) {
        // The pool always has one stream; the maxStreams argument is not passed on.
        super(1, audio, src);

    }

    public void stopSound() {
        try {

            // SoundPool.play returns 0 on failure, so only a real stream id is stopped.
            if (streamId > 0) {
                stop(streamId);
                playing = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadSound(String path) {

        startLoad(path);

    }

    public static PendingSound create(Context c) {
        PendingSound pendingSound = new PendingSound(1, AudioManager.STREAM_MUSIC, 0);
        pendingSound.context = c;
        return pendingSound;
    }

    Context context;
    int soundId;

    private void startLoad(String string) {
        soundId = super.load(string, 0);



        setOnLoadCompleteListener(new OnLoadCompleteListener() {

            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId,
                                       int status) {
                loaded = true;
                playIfReady();

            }

        });
    }

    private void playIfReady() {
        if (loaded && !playing) {

            streamId = super.play(soundId, 1f, 1f, 1, 0, 1.0f + .55f);

            playing = true;

        }
    }

}

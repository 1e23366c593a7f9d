package com.melvetia.talkingsanta;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.audio.Sound;
import com.melvetia.talkingsanta.screens.BaseScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

/**
 * Starts the game as its user does, from AndroidLauncher, and drives it with touches, keys and
 * frames. Points are in the game's 480x800 space, y up; the qualifiers make screen pixels match it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public abstract class GameTest {

    protected AndroidLauncher launcher;

    @Before
    public void startGame() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Music sources are told apart by their asset's start offset in the resource package.
        DataSource.setFileDescriptorTransform((fd, offset) -> String.valueOf(offset));
        sounds().clear();
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
    }

    @After
    public void resetDataSources() {
        DataSource.reset();
    }

    /** The data/ file the launcher's music player plays, or null when none plays. */
    protected String music() throws IOException {
        if (launcher.music == null) {
            return null;
        }
        for (String file : launcher.getAssets().list("data")) {
            if (file.endsWith(".ogg")) {
                AssetFileDescriptor fd = launcher.getAssets().openFd("data/" + file);
                fd.close();
                if (shadowOf(launcher.music).getDataSource()
                        .equals(DataSource.toDataSource(String.valueOf(fd.getStartOffset())))) {
                    return file;
                }
            }
        }
        return "?";
    }

    /** Sound files the engine played, in order. */
    protected static List<String> sounds() {
        return Sound.played;
    }

    protected void frames(int count) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16L * count));
    }

    protected void seconds(float seconds) {
        frames(Math.round(seconds * 1000 / 16));
    }

    protected void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 800 - y - 1, 0);
        launcher.getGraphicsView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** Touches (x, y) and lets go, then runs the frame that handles it. */
    protected void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(1);
    }

    protected void key(int keyCode) {
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        frames(1);
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        frames(1);
    }

    protected void back() {
        key(KeyEvent.KEYCODE_BACK);
    }

    protected BaseScreen screen() {
        return ((SantaGame) launcher.getApplicationListener()).getGameScreen();
    }

    protected <T> T screen(Class<T> type) {
        assertEquals(type, screen().getClass());
        return type.cast(screen());
    }
}

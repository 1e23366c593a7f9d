/*
 * Drives the playground picker the way a user reaches it. Each test starts from picker() on the
 * launcher's first screen. The first test checks that arrow taps and horizontal flings move
 * between playgrounds, play a slide sound then a cash sound for each move, and play nothing at
 * either end. The other tests check that the centre card stores its playground and opens Santa,
 * and that the back tile and the back key both return to the main menu.
 */
package com.melvetia.talkingsanta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.melvetia.talkingsanta.screens.MainMenuScreen;
import com.melvetia.talkingsanta.screens.PlaygroundSelectScreen;
import com.melvetia.talkingsanta.screens.SantaScreen;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The playground picker, opened with Play then Start. */
public class PlaygroundSelectScreenTest extends GameTest {
    static final String SLIDE = "data/slide.ogg", CASH = "data/cash.ogg";

    /**
     * Taps Play, then Start, and runs 35 frames so the transition can finish before asserting that
     * the picker is showing.
     */
    private void picker() {
        tap(220, 470);
        tap(129, 542);
        frames(35);
        screen(PlaygroundSelectScreen.class);
    }

    /** A finger swept from x0 to x1 along y 700 and let go. */
    private void fling(float x0, float x1) {
        // Down, a midpoint move, the end move and up form one gesture; the final frame lets the
        // screen react to it.
        touch(MotionEvent.ACTION_DOWN, x0, 700);
        touch(MotionEvent.ACTION_MOVE, (x0 + x1) / 2, 700);
        touch(MotionEvent.ACTION_MOVE, x1, 700);
        touch(MotionEvent.ACTION_UP, x1, 700);
        frames(1);
    }

    @Test
    public void arrowsAndFlingsSlideBetweenThePlaygroundsUpToEachEnd() {
        picker();
        // Clearing here means only the sounds from the moves below count.
        sounds().clear();
        tap(63, 377); // prev on sakora, the first
        // A rightward fling on the first playground is also expected to make no sound, because
        // nothing is added to expected for it.
        fling(100, 400);
        List<String> expected = new ArrayList<>();
        // Even steps tap the next arrow and odd steps fling left, giving four moves; 40 frames
        // lets each slide finish, and each move adds one slide and cash pair.
        for (int step = 0; step < 4; step++) {
            if (step % 2 == 0) {
                tap(403, 377);
            } else {
                fling(440, 200);
            }
            frames(40);
            expected.addAll(Arrays.asList(SLIDE, CASH));
        }
        tap(403, 377); // next on stage, the last
        fling(440, 200);
        // Fling right, prev arrow and the tap at x 95 each move back one, which gives the three
        // extra pairs below; the next tap and the left fling just before add none.
        fling(200, 440);
        frames(40);
        tap(63, 377);
        frames(40);
        tap(95, 377); // the arrow's part over the card only slides
        frames(40);
        screen(PlaygroundSelectScreen.class);
        expected.addAll(Arrays.asList(SLIDE, CASH, SLIDE, CASH, SLIDE, CASH));
        assertEquals(expected, sounds());
    }

    @Test
    public void centreCardSavesThePlaygroundAndOpensSanta() {
        picker();
        tap(403, 377);
        frames(40);
        // After one next, the centre card is labadi, which the assertion expects in the
        // "playground" preference.
        tap(200, 364);
        frames(35);
        screen(SantaScreen.class);
        assertEquals("labadi", launcher.getSharedPreferences("com.melvetia.alikoto.settings.prefs", Context.MODE_PRIVATE)
                .getString("playground", null));
    }

    @Test
    public void backAndTheBackKeyReturnToTheMainMenu() {
        picker();
        tap(53, 30);
        frames(2);
        screen(MainMenuScreen.class);
        // Leaving through the picker is expected to leave SantaScreen.guitarModel null.
        assertNull(SantaScreen.guitarModel);

        tap(129, 542);
        frames(35);
        screen(PlaygroundSelectScreen.class);
        // The back key is held for 6 frames between down and up, and the screen changes only after
        // the up frame.
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frames(6);
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(1);
        screen(MainMenuScreen.class);
    }
}

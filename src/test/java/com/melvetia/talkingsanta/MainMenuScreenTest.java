/*
 * Drives the main menu, which is reached by tapping Play on the first menu, and checks where each
 * of its tiles leads. The start tile loads the Santa models and then moves on to the playground
 * picker. Options opens the dress-up screen, unless a loaded interstitial takes the press. The
 * sound tile flips playSound in every preference file. The back area and the back key lead back
 * toward the first menu. Each test calls mainMenu first, because GameTest starts the game on the
 * first menu.
 */
package com.melvetia.talkingsanta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.melvetia.talkingsanta.screens.GameScreen2;
import com.melvetia.talkingsanta.screens.MainMenuScreen;
import com.melvetia.talkingsanta.screens.PlaygroundSelectScreen;
import com.melvetia.talkingsanta.screens.SantaScreen;
import com.melvetia.talkingsanta.screens.SongScreen;

import org.junit.Test;

/** The main menu, opened with the menu's Play. */
public class MainMenuScreenTest extends GameTest {

    /**
     * Taps Play on the first menu and asserts that the main menu opened, so every test starts from
     * the same screen.
     */
    private void mainMenu() {
        tap(220, 470);
        screen(MainMenuScreen.class);
    }

    @Test
    public void startFlipsLoadsTheModelsThenOpensThePicker() {
        SantaScreen.salsaModel = SantaScreen.talkModel = null; // as on a fresh start; other tests may leave them
        mainMenu();
        tap(129, 542);
        // After 25 frames (400 ms) the main menu still shows, and 10 more frames (560 ms in all)
        // reach the picker, so the switch lands inside that window after the tap.
        frames(25);
        screen(MainMenuScreen.class);
        frames(10);
        screen(PlaygroundSelectScreen.class);
        // The models are loaded as part of the start, so all four must be set once the picker
        // shows.
        for (CatModel model : new CatModel[] {SantaScreen.idleModel, SantaScreen.singModel, SantaScreen.flipModel,
                SantaScreen.talkModel}) {
            assertNotNull(model);
        }
    }

    @Test
    public void optionsOpensTheDressUpScreenUnlessTheAdTookThePress() {
        mainMenu();
        // With an interstitial loaded, the first options tap shows the ad and uses up the press,
        // leaving the main menu; the second tap, with no ad pending, opens the dress-up screen.
        launcher.interstitial.network.onAdLoaded();
        tap(358, 541);
        assertEquals(1, launcher.interstitial.showCount);
        screen(MainMenuScreen.class);
        tap(358, 541);
        screen(GameScreen2.class);
    }

    @Test
    public void soundTileTogglesPlaySoundAndScreensBuiltAfterFollowIt() {
        mainMenu();
        // Each tap flips the flag from its default of true, giving false, then true, then false,
        // and every file named in SOUND_PREFS must agree after each tap.
        for (boolean expected : new boolean[] {false, true, false}) {
            tap(124, 323);
            for (String name : AndroidLauncher.SOUND_PREFS) {
                assertEquals(expected, launcher.getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean("playSound", true));
            }
        }
        tap(129, 542);
        frames(35);
        screen(PlaygroundSelectScreen.class);
        sounds().clear();
        // A playground opened after sound was switched off must play nothing in 40 frames; the
        // assertion message lists any sound that did play.
        tap(403, 377);
        frames(40);
        assertTrue(sounds().toString(), sounds().isEmpty());
    }

    @Test
    public void shopOpensTheSongGame() {
        mainMenu();
        tap(362, 332);
        screen(SongScreen.class);
    }

    @Test
    public void backAreaAndBackKeyReturnToTheMenuAndFreeTheModels() {
        mainMenu();
        shadowOf(launcher).clearNextStartedActivities();
        // The back area on the main menu returns to the first menu screen without starting any
        // activity.
        tap(60, 40);
        frames(2);
        assertSame(SantaGame.screen, screen());
        assertNull(shadowOf(launcher).getNextStartedActivity());

        mainMenu();
        tap(129, 542);
        frames(35);
        // From the picker, the back area goes to the main menu; the back key from there returns to
        // the first menu and clears all four static models.
        tap(53, 30);
        screen(MainMenuScreen.class);
        back();
        assertSame(SantaGame.screen, screen());
        assertNull(SantaScreen.idleModel);
        assertNull(SantaScreen.talkModel);
        assertNull(SantaScreen.singModel);
        assertNull(SantaScreen.flipModel);
    }
}

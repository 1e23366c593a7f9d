/*
 * Exercises the first menu the game shows on launch. It covers the play, shop, rating, social and
 * promo tiles, the reward popup with its cash button, and the back key's exit overlay. Taps go
 * through GameTest in game coordinates. Results are read from several places: the activity intents
 * started, the engine's list of played sounds, the offers and interstitial show counters, toasts,
 * the settings preferences, and the static flags MenuScreen.popupShown and
 * SceneRenderer.showOverlay. Because those flags are static, each test's sequence of taps and back
 * presses decides the state the next step sees.
 */
package com.melvetia.talkingsanta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.melvetia.talkingsanta.screens.MainMenuScreen;
import com.melvetia.talkingsanta.screens.MenuScreen;
import com.melvetia.talkingsanta.screens.SceneRenderer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The menu: MenuScreen, drawn by SceneRenderer, and SantaGame's back key. */
public class MenuScreenTest extends GameTest {
    /**
     * Common prefix of the store page links; each promo tile adds its own package suffix to it.
     */
    static final String STORE = "http://play.google.com/store/apps/details?id=com.example.";

    @Test
    public void playOpensTheMainMenu() {
        tap(220, 470);
        screen(MainMenuScreen.class);
    }

    @Test
    public void shopShowsTheOffersOnceTheyHaveLoaded() {
        // A shop tap made before the offers have loaded shows nothing at once; the later load
        // shows them exactly once, so the tap's request stays pending until then.
        tap(415, 543);
        assertEquals(0, launcher.offers.showCount);
        launcher.offers.network.onAdLoaded();
        assertEquals(1, launcher.offers.showCount);
    }

    @Test
    public void rateSocialAndPromoTilesOpenTheirPages() {
        Object[][] links = {{413, 453, STORE + "talkingsanta"}, {375, 363, "http://www.facebook.com/examplestudios"},
                {447, 363, "http://twitter.com/examplestudios"}, {77, 227, STORE + "talkingparrot"},
                {247, 227, STORE + "realtalkingparrot"}, {405, 227, STORE + "talkingmonkey"},
                {77, 70, STORE + "realtalkingcat"}, {241, 70, STORE + "realtalkingmonkey"},
                {405, 70, STORE + "dancingtalkingelephants"}};
        // Cleared so that the intent taken after each tap belongs to that tap; the null check
        // after it proves each tile starts exactly one activity.
        shadowOf(launcher).clearNextStartedActivities();
        for (Object[] link : links) {
            tap((int) link[0], (int) link[1]);
            Intent intent = shadowOf(launcher).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(link[2], intent.getDataString());
            assertNull(shadowOf(launcher).getNextStartedActivity());
        }
    }

    @Test
    public void giftAndTopLeftIconOpenTheRewardPopupWithTheCashSound() {
        // The gift and the top-left icon must each open the popup with a single cash sound; back
        // closes it so the next spot starts from the menu.
        for (int[] spot : new int[][] {{423, 621}, {27, 632}}) {
            sounds().clear();
            tap(spot[0], spot[1]);
            assertTrue(MenuScreen.popupShown);
            assertEquals(Arrays.asList("data/cash.ogg"), sounds());
            back();
        }
    }

    @Test
    public void cashButtonRewardsOnceThenShowsOffersOnlineOrAsksToConnect() {
        tap(423, 621);
        sounds().clear();
        // The first cash press plays the star sound first and the cash sound later within 4 s. The
        // popup is gone by 7.5 s, the score becomes 100, and the offers show once they load.
        tap(237, 281);
        seconds(4);
        assertEquals("data/star_sound.ogg", sounds().get(0));
        assertTrue(sounds().subList(1, sounds().size()).contains("data/cash.ogg"));
        assertTrue(MenuScreen.popupShown);
        seconds(3.5f);
        assertFalse(MenuScreen.popupShown);
        assertEquals(100, prefs().getInt("score", 0));
        assertEquals(0, launcher.offers.showCount);
        launcher.offers.network.onAdLoaded();
        assertEquals(1, launcher.offers.showCount);

        // Later taps: the offers when online, else the message.
        sounds().clear();
        // Later presses add no score. Online, they show the offers when loaded (count 2). With no
        // active network they show the connect toast instead, and the only sound left is the
        // popup's cash sound.
        tap(423, 621);
        tap(237, 281);
        launcher.offers.network.onAdLoaded();
        assertEquals(2, launcher.offers.showCount);
        shadowOf((ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(237, 281);
        assertEquals("Connect to the internet for more cash", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("data/cash.ogg"), sounds());
        assertEquals(100, prefs().getInt("score", 0));
    }

    @Test
    public void backKeyTogglesTheExitOverlayWhoseNoClosesAndYesExits() {
        // Back opens the overlay and No closes it; two more backs open and close it again; a final
        // back followed by Yes finishes the activity.
        back();
        assertTrue(SceneRenderer.showOverlay);
        tap(93, 314);
        assertFalse(SceneRenderer.showOverlay);
        back();
        back();
        assertFalse(SceneRenderer.showOverlay);
        back();
        tap(391, 314);
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void backKeyClosesThePopupFirstAndOnlyReArmsWhenItBroughtTheMenuBack() {
        tap(423, 621);
        launcher.interstitial.network.onAdLoaded();
        // With the popup open, back closes the popup instead of opening the overlay, and shows the
        // interstitial that had loaded.
        back();
        assertFalse(MenuScreen.popupShown);
        assertFalse(SceneRenderer.showOverlay);
        assertEquals(1, launcher.interstitial.showCount);

        tap(220, 470);
        // Back on the main menu returns to the first menu without opening the overlay; only the
        // next press opens it.
        back();
        assertSame(SantaGame.screen, screen());
        assertFalse(SceneRenderer.showOverlay);
        back();
        assertTrue(SceneRenderer.showOverlay);

        // Returned by touch, no key release follows: the next press opens the overlay.
        tap(93, 314);
        // Here the menu comes back through the back area's touch, with no key release, so the very
        // next back press opens the overlay.
        tap(220, 470);
        tap(60, 40);
        assertSame(SantaGame.screen, screen());
        back();
        assertTrue(SceneRenderer.showOverlay);
    }

    /**
     * Settings file in which the cash reward's score is stored.
     */
    private android.content.SharedPreferences prefs() {
        return launcher.getSharedPreferences("com.melvetia.talkingsanta.settings.prefs", Context.MODE_PRIVATE);
    }
}

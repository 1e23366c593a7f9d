/*
 * Drives the dress-up screen GameScreen2 through the real launcher with taps, drags, key events
 * and frames, reaching it as a user does. Each test checks results through the screen's private
 * fields read by reflection, the launcher's preferences, music, sound log, started intents and
 * view visibility. Coordinates are screen positions of controls; menu and settings open a panel,
 * and cell taps one of its cells.
 */
package com.melvetia.talkingsanta;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.melvetia.talkingsanta.screens.GameScreen2;
import com.melvetia.talkingsanta.screens.MainMenuScreen;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

/**
 * The dress-up screen (GameScreen2), reached as its user reaches it: Play, then the main menu's
 * options tile. Each control's job, then rules they rest on.
 */
public class GameScreen2Test extends GameTest {

    /**
     * Preferences file where the screen keeps the costume and bgCounter.
     */
    static final String PREFS = "com.melvetia.realtalkingcat.settings.prefs";

    GameScreen2 g2;

    @Before
    public void openDressUp() {
        // Every test starts on a freshly opened dress-up screen.
        g2 = open();
    }

    /**
     * The tap at (200, 450) leaves the first menu and the tap at (350, 540) picks the options
     * tile, with frames between so each new screen can take input; screen() then checks the
     * screen's type.
     */
    private GameScreen2 open() {
        frames(2);
        tap(200, 450);
        frames(2);
        tap(350, 540);
        frames(2);
        return screen(GameScreen2.class);
    }

    private <T> T get(String name) {
        // Reads a private field of the screen by name, so renaming a field breaks these tests.
        return ReflectionHelpers.getField(g2, name);
    }

    private String costume() {
        // Reads "" when no costume has been stored.
        return launcher.getSharedPreferences(PREFS, Activity.MODE_PRIVATE).getString("costume", "");
    }

    /** Taps a 80x107 panel cell by its corner. */
    private void cell(int x, int y) {
        // Taps the cell's middle. Example: cell(39, 595) taps (79, 648).
        tap(x + 40, y + 53);
    }

    private void menu() {
        tap(194, 40);
    }

    private void settings() {
        tap(358, 30);
    }

    private void drag(float x0, float y0, float x1, float y1) {
        // The move runs in four equal steps with a frame after each, so the screen sees the
        // positions in between. Example: drag(100, 650, 150, 520) passes through (112.5, 617.5)
        // first.
        touch(ACTION_DOWN, x0, y0);
        frames(1);
        for (int step = 1; step <= 4; step++) {
            touch(ACTION_MOVE, x0 + (x1 - x0) * step / 4, y0 + (y1 - y0) * step / 4);
            frames(1);
        }
        touch(ACTION_UP, x1, y1);
        frames(1);
    }

    // 31
    @Test
    public void costumeButtonCyclesTheStoredCostumeAndRetexturesTheCat() {
        // Six presses walk the costumes in order and wrap back to ""; each press must swap the
        // texture and give the head region these sizes.
        String[] names = {"ash", "blue", "tiger", "white", "grey", ""};
        int[][] heads = {{222, 234}, {225, 243}, {216, 229}, {223, 255}, {216, 243}, {229, 220}};
        for (int i = 0; i < names.length; i++) {
            Object texture = get("costumeTexture");
            tap(440, 220);
            assertEquals(names[i], costume());
            assertNotSame(texture, get("costumeTexture"));
            TextureRegion head = get("costumeSprite");
            assertArrayEquals(heads[i], new int[]{head.getRegionWidth(), head.getRegionHeight()});
        }

        // A costume picked on the knee cat is put on the default cat when it returns.
        menu();
        // Knee mode, then a costume press; going back to default mode must build another texture.
        cell(119, 595);
        tap(440, 220);
        Object knee = get("costumeTexture");
        menu();
        cell(39, 595);
        assertNotSame(knee, get("costumeTexture"));
    }

    // 32
    @Test
    public void partsDragOnTheCatAndIntoTheTrash() {
        settings();
        cell(279, 595); // hat at (22, 440)
        settings();
        cell(39, 488); // glasses at (31, 317)
        assertTrue(get("hatAttached"));
        assertTrue(get("glassesAttached"));

        // Dragging from the hat moves it while it stays attached, and no trash sound plays.
        drag(100, 650, 150, 520);
        assertEquals(80f, (float) get("hatX"), 1);
        assertEquals(450f, (float) get("hatY"), 1);
        assertTrue(get("hatAttached"));
        assertFalse(sounds().contains("data/trash.ogg"));

        // Dragging the glasses to the trash detaches them with exactly one trash sound, and
        // touchMoved is reset after release.
        drag(45, 450, 120, 200);
        assertFalse(get("glassesAttached"));
        assertTrue(get("hatAttached"));
        assertEquals(Collections.singletonList("data/trash.ogg"),
                sounds().stream().filter(s -> s.contains("trash")).toList());
        assertFalse(get("touchMoved"));
    }

    // 33
    @Test
    public void eachMenuModeShowsItsModelAndPlaysItsMusic() throws Exception {
        // Any of these four tracks counts for the song cell.
        String song = "(allofme|hello_song|loveyourself|shape_of_you)\\.ogg";
        Object[][] modes = {
                // cell, mode flag, model shown (null: none in 3D), music ("null": stopped)
                {119, 595, "kneeMode", "kneeModel", "null"},
                {199, 595, "catRumbaMode", "rumbaCatModel", "salsa\\.ogg"},
                {279, 595, "guitarMode", "guitarModel", "rock\\.ogg"},
                {39, 488, "rumbaMode", "rumbaModel", "salsa\\.ogg"},
                {119, 488, "monkeyGuitarMode", "monkeyGuitarModel", "rock\\.ogg"},
                {199, 488, "monkeyRumbaMode", "monkeyRumbaModel", "salsa\\.ogg"},
                {199, 381, "sleepMode", null, "null"},
                {279, 381, "modelHidden", null, "null"},
                {39, 595, "defaultMode", "defaultModel", "rock\\.ogg"},
                {279, 488, "songPlaying", "defaultModel", song},
        };
        // Each row opens the menu, taps its cell, then checks the mode flag, that currentModel is
        // that exact model object, and the track by regex. "null" matches a stopped player, since
        // String.valueOf(null) gives "null".
        for (Object[] mode : modes) {
            menu();
            cell((int) mode[0], (int) mode[1]);
            String name = (String) mode[2];
            assertTrue(name, get(name));
            if (mode[3] != null) {
                assertSame(name, get(mode[3].toString()), g2.currentModel);
            }
            assertTrue(name + " plays " + music(), String.valueOf(music()).matches((String) mode[4]));
        }
        // Playing a song leaves default mode set.
        assertTrue(get("defaultMode"));

        menu();
        cell(119, 595);
        // The sound log is cleared so only the next 1.5 s count; knee mode must play the ball
        // sound by itself.
        sounds().clear();
        seconds(1.5f);
        assertTrue(sounds().contains("data/ball.ogg"));
    }

    // 34
    @Test
    public void backgroundButtonCyclesBgCounterAndItIsKept() {
        // Three presses store 3 in bgCounter.
        for (int i = 1; i <= 3; i++) {
            tap(440, 40);
        }
        assertEquals(3, launcher.getSharedPreferences(PREFS, Activity.MODE_PRIVATE).getInt("bgCounter", -1));

        // Leaving and coming back must restore background index 3 from the preferences.
        tap(20, 30);
        screen(MainMenuScreen.class);
        frames(2);
        tap(350, 540);
        frames(2);
        g2 = screen(GameScreen2.class);
        assertEquals(3, (int) get("backgroundIndex"));
        // After fifteen presses in all, the counter is back at 0.
        for (int i = 4; i <= 15; i++) {
            tap(440, 40);
        }
        assertEquals(0, launcher.getSharedPreferences(PREFS, Activity.MODE_PRIVATE).getInt("bgCounter", -1));
    }

    // 35
    @Test
    public void soundButtonMutesThenRestartsRock() throws Exception {
        menu();
        cell(199, 595);
        assertEquals("salsa.ogg", music());

        // The first sound press mutes without stopping: volume 0, same track.
        tap(275, 30);
        assertEquals(0f, shadowOf(launcher.music).getLeftVolume(), 0);
        assertEquals("salsa.ogg", music());

        // The second press restarts with rock at full volume, not the salsa that was playing
        // before.
        tap(275, 30);
        assertEquals("rock.ogg", music());
        assertEquals(1f, shadowOf(launcher.music).getLeftVolume(), 0);
    }

    // 36
    @Test
    public void pickedPhotoBecomesTheFace() throws Exception {
        // The face button opens the system image chooser.
        tap(150, 480);
        Intent pick = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // A bundled image is copied to a file so the result can carry a file URI that the content
        // resolver can open.
        File photo = new File(launcher.getCacheDir(), "face.jpg");
        try (InputStream in = launcher.getAssets().open("data/head_diff_000_a_uni.jpg")) {
            Files.copy(in, photo.toPath());
        }
        // Delivering the result runs onActivityResult, which copies the image; the two frames let
        // the screen build the texture.
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        frames(2);

        TextureRegion face = get("photoSprite");
        assertEquals(128, face.getRegionWidth());
        assertEquals("rock.ogg", music());

        // Later picks start from the thumbnail.
        tap(357, 120);
        assertEquals(Intent.ACTION_GET_CONTENT,
                shadowOf(launcher).getNextStartedActivityForResult().intent.getAction());
    }

    // 37
    @Test
    public void screenshotButtonWritesOnePngInCatAlbum() throws Exception {
        // Half a second lets the shot be taken and written.
        tap(178, 634);
        seconds(0.5f);

        File[] shots = new File(launcher.getExternalFilesDir(null), "catAlbum").listFiles();
        assertEquals(1, shots.length);
        assertTrue(shots[0].getName().matches("screenshot.+\\.png"));
        byte[] head = Files.readAllBytes(shots[0].toPath());
        // Bytes 1 to 3 of any PNG file are the ASCII letters PNG.
        assertEquals("PNG", new String(head, 1, 3, "US-ASCII"));
        assertEquals(Collections.singletonList("data/camera.ogg"),
                sounds().stream().filter(s -> s.contains("camera")).toList());
        // The toast names the same file, built by onScreenshotSaved.
        assertEquals(launcher.getString(R.string.screenshot_saved, shots[0]), ShadowToast.getTextOfLatestToast());
    }

    // 38
    @Test
    public void infoButtonOpensTheOverlayOverTheBannerAndATapClosesIt() {
        // The banner shows on this screen; the open overlay hides it and closing brings it back.
        assertEquals(View.VISIBLE, launcher.banner.getVisibility());
        tap(293, 634);
        assertEquals(View.VISIBLE, launcher.overlay.getVisibility());
        assertEquals(View.GONE, launcher.banner.getVisibility());

        tap(450, 700);
        assertEquals(View.GONE, launcher.overlay.getVisibility());
        assertEquals(View.VISIBLE, launcher.banner.getVisibility());

        // Left alone, it closes after 300 s.
        tap(293, 634);
        assertEquals(View.VISIBLE, launcher.overlay.getVisibility());
        // Advancing the clock 300 s and running one frame is enough for the screen to close the
        // overlay by itself.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(300));
        frames(1);
        assertEquals(View.GONE, launcher.overlay.getVisibility());
        assertEquals(View.VISIBLE, launcher.banner.getVisibility());
    }

    // 39
    @Test
    public void linkAreasUnderAnOpenPanelOpenThePlayStore() {
        menu();
        // Tap i must open the linked id 2i+1+variant. Example: variant 0 gives ids 1, 3 and 5.
        int variant = get("variant");
        int[] xs = {70, 230, 390};
        for (int i = 0; i < xs.length; i++) {
            tap(xs[i], 120);
            Intent link = shadowOf(launcher).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals("http://play.google.com/store/apps/details?id=com.example.linkedgame" + (2 * i + 1 + variant),
                    link.getDataString());
        }
    }

    // 40
    @Test
    public void backKeyClosesTheOpenPanelThenLeavesToTheMainMenu() throws Exception {
        menu();
        cell(199, 595);
        menu();
        // The first back only closes the open panel.
        back();
        assertFalse(get("menuOpen"));
        screen(GameScreen2.class);

        // The second back leaves the screen, and the music is stopped.
        back();
        screen(MainMenuScreen.class);
        assertNull(music());
    }

    @Test
    public void pausingTheAppStopsTheMusic() throws Exception {
        menu();
        cell(199, 595);
        assertEquals("salsa.ogg", music());
        // Pausing the activity through instrumentation must release the player.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(launcher);
        assertNull(music());
    }

    @Test
    public void partsAreBlockedInSleepAndTwoDModes() {
        // In sleep and 2D modes, picking a hat does nothing and the settings panel closes.
        for (int[] mode : new int[][]{{199, 381}, {279, 381}}) {
            menu();
            cell(mode[0], mode[1]);
            settings();
            cell(279, 595);
            assertFalse(get("hatAttached"));
            assertFalse(get("settingsOpen"));
        }
    }

    @Test
    public void costumeButtonWorksOnlyOnTheDefaultKneeAndSalsaCats() {
        // knee, sleep, salsa, 2D rumba, guitar, rumba, monkey guitar, monkey rumba, default
        Object[][] modes = {{119, 595, "ash"}, {199, 381, "ash"}, {199, 595, "blue"}, {279, 381, "blue"},
                {279, 595, "blue"}, {39, 488, "blue"}, {119, 488, "blue"}, {199, 488, "blue"}, {39, 595, "tiger"}};
        // Expected costume after each press: only the knee, salsa and default modes advance it,
        // and every other mode keeps the last one.
        for (Object[] mode : modes) {
            menu();
            cell((int) mode[0], (int) mode[1]);
            tap(440, 220);
            assertEquals(mode[2], costume());
        }
    }

    @Test
    public void heldBackKeyOnlyClosesTheOpenPanel() {
        settings();
        // Back held for six frames before release must act once, closing the panel without leaving
        // the screen.
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frames(6);
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(1);
        assertFalse(get("settingsOpen"));
        screen(GameScreen2.class);
    }

    @Test
    public void hiddenButtonsIgnoreTapsUntilTheFadedButtonRestoresThem() {
        // The button at (100, 30) hides the others; the costume tap that follows is then ignored.
        tap(100, 30);
        tap(440, 220);
        assertEquals("", costume());
        // While hidden, this tap neither cycles the background nor expands the menu, yet
        // afterwards the costume press works again.
        tap(440, 40);
        assertFalse(get("menuExpanded"));
        assertEquals(-1, launcher.getSharedPreferences(PREFS, Activity.MODE_PRIVATE).getInt("bgCounter", -1));
        tap(440, 220);
        assertEquals("ash", costume());
    }
}

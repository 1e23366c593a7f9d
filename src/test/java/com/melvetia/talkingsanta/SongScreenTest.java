/*
 * Tests the song game. The first group goes through the launcher: Play, the shop tile, and a song
 * picked from an AlertDialog, then landings, falls, wins, saved scores and the menu tiles. Helpers
 * read the private world and player fields by reflection, and land() times each jump to a note's
 * position. The rule tests at the end build a GameScreen and a SantaPlayer directly and step
 * update() at 1/60 s without any screen. They check near misses, misses, per-group tempo and
 * sample names.
 */
package com.melvetia.talkingsanta;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.melvetia.talkingsanta.screens.GameScreen;
import com.melvetia.talkingsanta.screens.MenuScreen;
import com.melvetia.talkingsanta.screens.SongScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

/**
 * The song game, reached from the launcher through Play and the main menu's shop
 * tile, and the note and player rules it rests on.
 */
public class SongScreenTest extends GameTest {

    static final String TWINKLE = "Twinkle Twinkle Little Star";

    /** Play, then the main menu's shop tile. */
    void openSongs() {
        // Two frames run before the Play tap; the shop tile sits at (350, 330).
        frames(2);
        tap(200, 400);
        tap(350, 330);
        screen(SongScreen.class);
    }

    List<String> titles() {
        // The picker is clicked by index in this resource array, so its order must match the
        // dialog's items.
        return Arrays.asList(launcher.getResources().getStringArray(R.array.song_titles));
    }

    /** Pick a song, choose the title in the picker, and run the frame that loads it. */
    void pick(String title) {
        // Tapping (240, 220) opens the picker.
        tap(240, 220);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(titles().indexOf(title));
        frames(1);
    }

    GameScreen world() {
        return (GameScreen) ReflectionHelpers.getField(screen(SongScreen.class), "world");
    }

    SantaPlayer player() {
        return (SantaPlayer) ReflectionHelpers.getField(world(), "player");
    }

    /** Jumps when note i is 150 px from its rest at 166, then runs until its sample has played. */
    void land(int i) {
        Note note = world().notes.get(i);
        // Waits up to 500 frames until the note is within 150 px of x 166; for example, a note at
        // 400 must first reach 316. It then taps to jump, waits up to 100 frames for the note to
        // turn inactive, and runs one more frame.
        for (int k = 0; k < 500 && Math.abs(note.x - 166) > 150; k++) frames(1);
        tap(240, 600);
        for (int k = 0; k < 100 && note.active; k++) frames(1);
        frames(1);
    }

    @Test
    public void pickingASongStartsItsRound() {
        openSongs();
        tap(240, 220);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Pick a song", shadowOf(picker).getTitle());
        assertEquals(titles(), Arrays.asList(shadowOf(picker).getItems()));
        shadowOf(picker).clickOnItem(titles().indexOf("Jingle Bells"));
        frames(1);
        // Right after loading, paused is set, Jingle Bells has 149 notes, and the first note's
        // distance to 166 still shrinks over the ten frames.
        assertTrue(SongScreen.paused);
        assertEquals(149, world().notes.size());
        float x = world().notes.get(0).x;
        frames(10);
        assertTrue(Math.abs(world().notes.get(0).x - 166) < Math.abs(x - 166));
    }

    // Twinkle opens c c g; three perfect landings score 2 + 3 + 4, ten in a row are kept.
    @Test
    public void landingsScoreAndPlayTheirNotes() {
        openSongs();
        pick(TWINKLE);
        sounds().clear();
        // Combo 3 and score 9 follow from the 2 + 3 + 4 named above, and the first and third notes
        // end flipped.
        for (int i = 0; i < 3; i++) land(i);
        assertEquals(Arrays.asList("data/piano/c5.ogg", "data/piano/c5.ogg", "data/piano/g5.ogg"), sounds());
        assertEquals(3, player().combo);
        assertEquals(9, player().score);
        assertTrue(world().notes.get(0).flipped && world().notes.get(2).flipped);
        for (int i = 3; i < 10; i++) land(i);
        assertEquals(10, player().combo);
        // Reaching a combo of ten stores IsTenCombo in SongScreen.prefs.
        assertTrue(SongScreen.prefs.getBoolean("IsTenCombo", false));
    }

    @Test
    public void knockedOffFallsThenATouchSavesAndRestarts() {
        openSongs();
        pick(TWINKLE);
        land(0);
        // After one landing, frames run until a fall sets restartPending, up to 600. The touch
        // then saves "2", the one landing's score, under the title and resets the score to 0.
        for (int k = 0; k < 600 && !SongScreen.restartPending; k++) frames(1);
        assertTrue(sounds().contains("data/fail_oh_no.ogg"));
        assertTrue(SongScreen.restartPending);
        tap(240, 600);
        assertEquals("2", launcher.scores.getString(TWINKLE));
        assertTrue(SongScreen.paused && !SongScreen.restartPending);
        assertEquals(0, player().score);
    }

    // Good King Wenceslas has 26 notes.
    @Test
    public void landingTheLastNoteWinsAndSaves() {
        openSongs();
        pick("Good King Wenceslas");
        for (int i = 0; i < 26; i++) land(i);
        assertEquals("data/yeah.ogg", sounds().get(sounds().size() - 1));
        // After the last note the player is locked. Three touches follow before the score is saved
        // and the lock is cleared.
        assertTrue(player().locked);
        int score = player().score;
        tap(240, 600);
        tap(240, 600);
        tap(240, 600);
        assertEquals(String.valueOf(score), launcher.scores.getString("Good King Wenceslas"));
        assertFalse(player().locked);
    }

    @Test
    public void bestScoreIsShownOnTheNextVisitAndKeptAcrossRuns() {
        openSongs();
        pick(TWINKLE);
        land(0);
        back();
        // A best score of 2 shows after back. After a brand new launcher activity is built, it
        // shows again when the songs are reopened.
        assertEquals(2, SongScreen.highScore);
        tap(60, 40);
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        openSongs();
        assertEquals(2, SongScreen.highScore);
    }

    @Test
    public void dayNightHelpComingSoonAndBackTile() {
        openSongs();
        // The tap at (50, 370) switches to night; isDay stays false after the menu is left and
        // reopened.
        tap(50, 370);
        assertFalse(SongScreen.isDay);
        tap(410, 380);
        assertEquals(launcher.getString(R.string.song_help),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        tap(390, 210);
        assertEquals("Coming soon", ShadowToast.getTextOfLatestToast());
        // The back tile leaves the song menu: the menu rectangle rests until the back key.
        tap(70, 210);
        tap(60, 40);
        screen(SongScreen.class);
        back();
        tap(60, 40);
        screen(MenuScreen.class);
        openSongs();
        assertFalse(SongScreen.isDay);
    }

    @Test
    public void menuRectangleAndBackKeyReturnToTheMenu() {
        openSongs();
        tap(60, 40);
        screen(MenuScreen.class);
        openSongs();
        // The first two back presses leave the song screen showing, and the third returns to the
        // menu.
        back();
        back();
        screen(SongScreen.class);
        back();
        screen(MenuScreen.class);
    }

    /** One jump of the player onto the note, with the note as his target. */
    static void jump(SantaPlayer player, GameScreen world, Note note) {
        // Drops the player toward a target 45 px above the note and updates at 1/60 s until the
        // drop ends or 100 steps pass.
        player.drop();
        player.target = note;
        player.targetY = note.y + 45;
        for (int k = 0; k < 100 && player.dropping; k++) player.update(1 / 60f, world);
    }

    static Note note(GameScreen world, float x, boolean right) {
        // Stacks each note 45 px above the previous one: the first at y 100, the second at 145.
        Note note = new Note(x, 100 + 45 * world.notes.size());
        note.movingRight = right;
        world.notes.add(note);
        return note;
    }

    // Rule: a landing within 15 px before the note's rest is a near miss.
    @Test
    public void nearMissWithin15PxOfTheRest() {
        GameScreen world = new GameScreen();
        SantaPlayer player = new SantaPlayer();
        // x 151 moving right and x 181 moving left are both 15 px short of the rest at 166, while
        // 150 is 16 px short and does not count.
        jump(player, world, note(world, 151, true));
        assertTrue(player.nearMiss);
        jump(player, world, note(world, 181, false));
        assertTrue(player.nearMiss);
        jump(player, world, note(world, 150, true));
        assertFalse(player.nearMiss);
    }

    // Rule: a miss resets the combo, scores 1 and unlights the streak.
    @Test
    public void aMissResetsTheCombo() {
        GameScreen world = new GameScreen();
        SantaPlayer player = new SantaPlayer();
        // A note at the rest scores 2. The miss at x 100 then adds 1 for the total of 3, clears
        // the combo and unsets hit.
        Note perfect = note(world, 166, true);
        jump(player, world, perfect);
        assertEquals(1, player.combo);
        assertTrue(perfect.hit);
        jump(player, world, note(world, 100, true));
        assertEquals(0, player.combo);
        assertEquals(2 + 1, player.score);
        assertFalse(perfect.hit);
    }

    // Rule: every title gets its own melody and the tempo of its group.
    @Test
    public void everyTitleGetsAMelodyAndItsGroupsTempo() {
        // Each entry pairs a tempo string with titles split on "|". Note.baseScale must equal the
        // parsed float exactly, because the delta is 0.
        String[][] groups = {
                {"403.19543", "Jingle Bells|Ode To Joy|My Heart Will Go On|Silent Night|Happy Birthday|Spring"
                        + "|La Bamba|See You Again|Naughty or Nice|Auld Lang Syne|Broken Angel|Every Breath You Take"
                        + "|You're Beautiful|Santa Claus Is Coming to Town|Faded|Happy - Pharell|Harry Porter"
                        + "|Hickory Dickory Dock|In the hall of the Mountain King|Let Her Go"},
                {"422.9323", "Fur Elise|All of Me|Minuet in G|Waka Waka|Numb"},
                {"394.73682", "If I were a Boy|Careless Whisper|We Wish You a Merry Christmas|Mexican Hat Dance"
                        + "|Aura Lee|My Fifth|What a Wonderful World|And I Love Her|Ave Maria|Away in a Manger"
                        + "|Can't Help Falling in Love|Good King Wenceslas"},
                {"380.63907", TWINKLE + "|Brother John"}};
        openSongs();
        int checked = 0;
        for (String[] group : groups) {
            for (String title : group[1].split("\\|")) {
                List<String> before = SongScreen.melodyNotes;
                pick(title);
                // Every pick must replace melodyNotes and build one note per melody entry, and
                // back returns to the picker between picks.
                assertNotSame(title, before, SongScreen.melodyNotes);
                assertEquals(title, SongScreen.melodyNotes.size(), world().notes.size());
                assertEquals(title, Float.parseFloat(group[0]), Note.baseScale, 0);
                back();
                checked++;
            }
        }
        // Matching the resource count shows every title sits in some group.
        assertEquals(titles().size(), checked);
    }

    // Rule: "Lil" is the sharp (f5m), "far" the octave up (d6m).
    @Test
    public void sharpAndOctaveUpSamples() {
        openSongs();
        // The title and melody are set directly, so no picker is involved.
        SongScreen.songTitle = "Faded";
        SongScreen.melodyNotes = Arrays.asList("fLil", "dLilfar", "c");
        GameScreen world = new GameScreen();
        note(world, 166, true).active = false;
        note(world, 166, true).active = false;
        note(world, 166, true);
        sounds().clear();
        // One update each: the two inactive notes are expected to play f5m and d6m, and the
        // still-active "c" plays nothing.
        for (Note n : world.notes) n.update(1 / 60f, new SantaPlayer(), world.notes);
        assertEquals(Arrays.asList("data/piano/f5m.ogg", "data/piano/d6m.ogg"), sounds());
    }
}

/*
 * Checks the talking Santa screen after reaching it through Play, Start and the centre card in
 * santa(). The tests tap Santa's parts and read the private currentModel field by reflection to
 * see which animation model is active. Robolectric shadows of the launcher's recorder, music
 * player and voice show what is playing and whether the microphone is recording. A recurring check
 * is that after each action the idle model returns and a new recorder is recording, which means
 * the listen and talk cycle has restarted.
 */
package com.melvetia.talkingsanta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.view.MotionEvent;

import com.melvetia.talkingsanta.screens.MainMenuScreen;
import com.melvetia.talkingsanta.screens.PlaygroundSelectScreen;
import com.melvetia.talkingsanta.screens.SantaScreen;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.Arrays;

/**
 * The talking Santa, and PendingSound through the idle cycle, reached as the user reaches him:
 * Play, Start, the centre card.
 */
public class SantaScreenTest extends GameTest {
    static final String[] SONGS = {"allofme.ogg", "hello_song.ogg", "loveyourself.ogg", "shape_of_you.ogg"};
    static final String[] CLIPS = {"really001.ogg", "no001.ogg", "hi_there_how001.ogg", "hey_whats_up001.ogg",
            "hey_what_would001.ogg", "hey_how_may001.ogg", "dont_be_nasty001.ogg", "kiss.ogg"};

    /** Play, Start, centre card, with "listenLength" 4 s; returns after Santa's first frame. */
    private void santa() {
        // Written before any navigation so Santa's listen phase lasts 4 s; the idle test relies on
        // this with seconds(4.1f). commit writes the value synchronously.
        launcher.getSharedPreferences("com.melvetia.alikoto.settings.prefs", 0).edit()
                .putFloat("listenLength", 4).commit();
        frames(2);
        tap(200, 450);
        until(MainMenuScreen.class);
        frames(2);
        tap(100, 520);
        until(PlaygroundSelectScreen.class);
        frames(2);
        tap(200, 350);
        until(SantaScreen.class);
        frames(1);
    }

    /**
     * Polls one frame at a time, for at most 100 frames, then asserts, so a screen that never
     * appears fails instead of hanging.
     */
    private void until(Class<?> type) {
        for (int i = 0; i < 100 && !type.isInstance(screen()); i++) frames(1);
        screen(type);
    }

    private Object model() {
        return ReflectionHelpers.getField(screen(), "currentModel");
    }

    /** Whether the music player plays one of these data/ assets. */
    private boolean plays(String... files) throws IOException {
        // Compares the music player's current data/ asset against the given file names.
        return Arrays.asList(files).contains(music());
    }

    private int recorderState() {
        return shadowOf(launcher.recorder).getState();
    }

    @Test
    public void idleCycleListensThenTalksTheRecordingBackAtVoiceRate() {
        santa();
        MediaRecorder recorder = launcher.recorder;
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorderState());
        assertSame(SantaScreen.idleModel, model());

        // 4.1 s is just past the 4 s listen length, so the recorder has been released and Santa
        // has switched to talking.
        seconds(4.1f);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        assertSame(SantaScreen.talkModel, model());
        PendingSound voice = launcher.voice;
        String path = shadowOf(recorder).getOutputPath();
        // The recording is marked as loaded so that its playback, and the 1.55 rate, is recorded
        // by the shadow.
        shadowOf(voice).notifyPathLoaded(path, true);
        assertEquals(1.55f, shadowOf(voice).getPathPlaybacks(path).get(0).rate, 1e-4f);

        seconds(1);
        assertSame(SantaScreen.idleModel, model());
        // An unchanged animController over five frames shows that idle does not restart its
        // animation on every frame.
        Object idle = screen(SantaScreen.class).animController;
        frames(5);
        assertSame(idle, screen(SantaScreen.class).animController);
        // After 3 more seconds the voice has stopped and a fresh recorder is listening again.
        seconds(3);
        assertFalse(voice.playing);
        assertNotSame(recorder, launcher.recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorderState());
    }

    @Test
    public void sideButtonSingsASongUntilItEnds() throws IOException {
        santa();
        tap(20, 600);
        assertTrue(plays(SONGS));
        assertSame(SantaScreen.singModel, model());

        // Firing the completion listener ends the song, and the next frame returns Santa to idle.
        shadowOf(launcher.music).invokeCompletionListener();
        frames(1);
        assertSame(SantaScreen.idleModel, model());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorderState());
    }

    @Test
    public void ringOpensThePublisherPage() {
        santa();
        tap(430, 420);
        assertEquals("http://play.google.com/store/search?q=pub:Example Publisher",
                shadowOf(launcher).getNextStartedActivity().getDataString());
    }

    @Test
    public void eachHandFlipsBouncesEatsAndFartsThenIdlesAndListensAgain() {
        santa();
        // Both hands, at x 350 and x 440, run the same six-second sequence, with the four sounds
        // in that order.
        for (float x : new float[]{350, 440}) {
            MediaRecorder recorder = launcher.recorder;
            sounds().clear();
            tap(x, 580);
            assertSame(SantaScreen.flipModel, model());
            seconds(6);
            assertEquals(Arrays.asList("data/ball.ogg", "data/bite.ogg", "data/eating.ogg", "data/fart.ogg"),
                    sounds());
            assertSame(SantaScreen.idleModel, model());
            assertNotSame(recorder, launcher.recorder);
            assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorderState());
        }
    }

    @Test
    public void standSleepsWithALoopedSnoreAndWakes() throws IOException {
        santa();
        // The stand toggles sleep. The second tap ends the snore player, and one frame later
        // recording resumes.
        tap(60, 250);
        MediaPlayer snore = launcher.music;
        assertTrue(plays("snooring.ogg") && snore.isLooping() && snore.isPlaying());

        tap(60, 250);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(snore).getState());
        frames(1);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorderState());
    }

    @Test
    public void kneeBallBouncesWhileKneeAndFlipAlternate() {
        santa();
        tap(230, 530);
        SantaScreen santa = screen(SantaScreen.class);
        // kneeModel is read from the instance, while flipModel is static.
        assertSame(santa.kneeModel, model());
        Object first = santa.animController;

        seconds(1.5f);
        assertTrue(sounds().contains("data/ball.ogg"));
        assertNotSame(first, santa.animController);
        assertTrue(model() == santa.kneeModel || model() == SantaScreen.flipModel);
    }

    @Test
    public void bodyTalksDancesFartsSingsOrPlaysGuitar() throws IOException {
        santa();
        // Each body tap has a random outcome. The chained conditional pairs the result with its
        // music: a fart leaves the model unchanged, talk plays a clip, salsa plays salsa, sing
        // plays haha, and hip hop, twerk or guitar play rock.
        for (int n = 0; n < 10; n++) {
            Object before = model();
            tap(270, 250);
            Object m = model();
            assertTrue(plays("fart.ogg") ? m == before
                    : m == SantaScreen.talkModel ? plays(CLIPS)
                    : m == SantaScreen.salsaModel ? plays("salsa.ogg")
                    : m == SantaScreen.singModel ? plays("haha.ogg")
                    : (m == SantaScreen.hipHopModel || m == SantaScreen.twerkModel
                    || m == SantaScreen.guitarModel) && plays("rock.ogg"));
        }
        shadowOf(launcher.music).invokeCompletionListener();
        frames(1);
        assertSame(SantaScreen.idleModel, model());
    }

    @Test
    public void ballAndBowlPlayDanceMusicAndSantaDancesUntilItEnds() throws IOException {
        santa();
        // Pairs the ball at (230, 640) with rock and the bowl at (110, 580) with salsa.
        float[][] spots = {{230, 640}, {110, 580}};
        String[] music = {"rock.ogg", "salsa.ogg"};
        for (int i = 0; i < 2; i++) {
            tap(spots[i][0], spots[i][1]);
            assertTrue(plays(music[i]));
            frames(1);
            Object m = model();
            assertTrue(m == SantaScreen.hipHopModel || m == SantaScreen.twerkModel || m == SantaScreen.salsaModel
                    || m == SantaScreen.singModel || m == SantaScreen.flipModel);
            Object dance = screen(SantaScreen.class).animController;
            frames(5);
            assertSame(dance, screen(SantaScreen.class).animController);
            // 0.2 s later the test expects the dance to be over and Santa idle.
            seconds(0.2f);
            assertSame(SantaScreen.idleModel, model());
        }
    }

    @Test
    public void backKeyReturnsToThePlaygroundPicker() {
        santa();
        MediaRecorder recorder = launcher.recorder;
        // Leaving through back must release the recorder that was running.
        back();
        screen(PlaygroundSelectScreen.class);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
    }

    @Test
    public void backKeyInTheFrameACycleStartsLeavesTheMicrophoneOff() {
        santa();
        // The first tap puts Santa to sleep, and the down and up pair wakes him.
        tap(60, 250);
        // Waking starts a new cycle in the frame that also reads the back key.
        touch(MotionEvent.ACTION_DOWN, 60, 250);
        touch(MotionEvent.ACTION_UP, 60, 250);
        back();
        screen(PlaygroundSelectScreen.class);
        // No recorder is left running after the screen is left in that frame.
        assertNull(launcher.recorder);
    }

    @Test
    public void finishedIsRaisedNeitherByAReplacedSongNorByTheSnore() throws IOException {
        santa();
        // The song starts and the stand tap then replaces it with the snore. One second later
        // Santa must still be sleeping with the snore playing, so neither the replaced song nor
        // the snore has ended the sleep.
        tap(20, 600);
        tap(60, 250);
        seconds(1);
        assertTrue((Boolean) ReflectionHelpers.getField(screen(), "sleeping"));
        assertTrue(plays("snooring.ogg") && launcher.music.isPlaying());
    }
}

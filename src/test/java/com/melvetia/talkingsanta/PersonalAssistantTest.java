/*
 * Starts the PersonalAssistant activity through Robolectric and checks its greeting, chat replies,
 * speech input, sound toggle, kiss animation, panels, ads and achievements. Clip playback is
 * followed two ways. The media info provider records, in order, each MediaPlayer source it is
 * asked about; an asset is known by its start offset. clip() instead names the SoundEffect field
 * of the activity whose pool played last. at() shifts the default time zone so the greeting hour
 * is fixed, and tearDown puts the old zone back. Replies chosen at random are covered by
 * assertOutcomes, which repeats an input until every listed outcome has appeared and fails on any
 * other.
 */
package com.melvetia.talkingsanta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The assistant's jobs, started as the user starts it. */
@RunWith(RobolectricTestRunner.class)
public class PersonalAssistantTest {

    /**
     * Tail the first launch adds after the greeting question; the first test cuts the question out
     * between the fixed greeting prefix and this tail.
     */
    private static final String INTRO = ". Pleased to meet you! My name is Talking Santa. I can play with you, sing,"
            + " dance and do so many things. Let me sing for you";
    /** Each greeting question, and the clip that asks it. */
    private static final String[][] QUESTIONS = {{"How are you?", "how_are_you"},
            {"What's up? There was no one to talk to", "whats_up"}, {"I missed you. There was no one to talk to", "i_missed_you"},
            {"What would you like to do?", "what_would_you"}, {"What's on your mind?", "whats_on_your_mind"},
            {"What's happening?", "whats_happening"}};
    /**
     * Texts shared by several speech error codes in speechErrorsShowTheirText.
     */
    private static final String NETWORK = "I'm having some problems with the network. Check your internet connection"
            + " and I'll try again", DIDNT = "oh dear! I didn't get that";

    /** Every MediaPlayer source set, in order; an asset is known by its offset in the package. */
    private final List<DataSource> heard = new ArrayList<>();
    /**
     * Zone in effect when the test object is built; at() replaces the default for the whole
     * process, so tearDown restores this one.
     */
    private final TimeZone zone = TimeZone.getDefault();
    /**
     * Activity built by the latest open(); the helper methods all read from it.
     */
    private PersonalAssistant pa;

    @Before
    public void setUp() {
        dalvik.system.CloseGuard.setEnabled(false); // the clips keep their asset descriptors open
        // Must match assets(), which builds the expected sources from the same offset strings.
        DataSource.setFileDescriptorTransform((fd, offset) -> "" + offset);
        // Every clip reports 10 s, so a chain of clips advances as looper time passes in idle().
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            heard.add(source);
            return new ShadowMediaPlayer.MediaInfo(10_000, 0);
        });
        // A call in the wrong state fails as on a device (the shadow ignores it by default).
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /**
     * Idling first lets the previous activity's clip chain record its sources before heard is
     * cleared, so heard holds only this start's clips.
     */
    private PersonalAssistant open() {
        idle(); // an earlier start's clip chain ends first
        heard.clear();
        return pa = Robolectric.buildActivity(PersonalAssistant.class).setup().get();
    }

    /** Makes the local time hour:30 (PA reads Calendar.getInstance()). */
    private static void at(int hour) {
        // Example: at 13:45 UTC, utcMinute is 825, and (9*60+30-825+1440) % 1440 is 1185 minutes,
        // an offset of +19:45 that makes local time 09:30. The largest offset, 1439 minutes, is
        // 86,340,000 ms, which fits in an int.
        long utcMinute = System.currentTimeMillis() / 60_000 % 1440;
        TimeZone.setDefault(new SimpleTimeZone((int) ((hour * 60 + 30 - utcMinute + 1440) % 1440) * 60_000, "test"));
    }

    private static void idle() {
        // At 10 s per clip, two minutes covers the six-clip first-launch chain with room to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
    }

    private String text(int id) {
        return ((TextView) pa.findViewById(id)).getText().toString();
    }

    private String reply() {
        return text(R.id.kofi_output);
    }

    /**
     * Fills the input box and clicks the say button, the same path a user takes to send a message.
     */
    private void type(String message) {
        ((EditText) pa.findViewById(R.id.input)).setText(message);
        pa.findViewById(R.id.say).performClick();
    }

    private int image(int id) {
        // Resource id the button's current drawable was created from, used to tell the mic and
        // sound icons apart.
        return shadowOf(((ImageButton) pa.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(pa);
    }

    /** The name of the assistant's clip (SoundEffect field) that played last. */
    private String clip() throws IllegalAccessException {
        // Scans the activity's declared fields for SoundEffect values, skipping currentClip, and
        // returns the name of the first one found whose pool is the static currentPool; it returns
        // null when none matches.
        for (Field f : PersonalAssistant.class.getDeclaredFields()) {
            f.setAccessible(true);
            if (f.getType() == SoundEffect.class && !f.getName().equals("currentClip")
                    && ((SoundEffect) f.get(pa)).pool == SoundEffect.currentPool) return f.getName();
        }
        return null;
    }

    private List<DataSource> assets(String... names) throws IOException {
        List<DataSource> sources = new ArrayList<>();
        for (String name : names)
            sources.add(DataSource.toDataSource("" + pa.getAssets().openFd("data/" + name + ".ogg").getStartOffset()));
        return sources;
    }

    private ShadowSpeechRecognizer recognizer() {
        // Shadow of the most recently created recognizer, which is the one the latest mic click
        // made.
        return shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    private void assertMicIdle() {
        // Idle means the mic is enabled, shows the idle drawable, and the listening label is
        // hidden.
        assertTrue(pa.findViewById(R.id.speak).isEnabled());
        assertEquals(R.drawable.mic_idle, image(R.id.speak));
        assertEquals(View.GONE, pa.findViewById(R.id.kofi_mode).getVisibility());
    }

    /** Repeats an input until each of the outcomes listed (split at '|') has come, and no other. */
    private void assertOutcomes(Runnable input, String outcomes, Outcome outcome) throws Exception {
        // Runs at most 500 times. Any outcome not in the list fails at once with that outcome as
        // the message, and a listed outcome that never came fails the final equality check.
        Set<String> want = new HashSet<>(Arrays.asList(outcomes.split("\\|"))), seen = new HashSet<>();
        for (int i = 0; i < 500 && !seen.equals(want); i++) {
            input.run();
            String got = outcome.get();
            assertTrue(got, want.contains(got));
            seen.add(got);
        }
        assertEquals(want, seen);
    }

    /**
     * A supplier that may throw, because clip() throws IllegalAccessException.
     */
    private interface Outcome {
        String get() throws Exception;
    }

    @Test
    public void openGreetsByHourBandWithFirstLaunchIntroAndClipChain() throws Exception {
        // 09:30 falls in the morning band, and this is the first launch of the test's fresh
        // preferences.
        at(9);
        open();
        // The question is whatever lies between the fixed greeting prefix and INTRO; the next line
        // checks that the reply has exactly that shape.
        String question = reply().substring("Good morning, my good friend. ".length(), reply().length() - INTRO.length());
        assertEquals("Good morning, my good friend. " + question + INTRO, reply());
        assertFalse(prefs().getBoolean("prefFirstTimeLaunched", true));
        // The first launch also broadcasts a shortcut install, and it is the first broadcast sent.
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT",
                shadowOf(pa).getBroadcastIntents().get(0).getAction());
        idle();
        String asks = null;
        for (String[] q : QUESTIONS) if (q[0].equals(question)) asks = q[1];
        // First-launch chain order: kiss, band greeting, pleased-to-meet-you, name, song, and last
        // the clip of the question that was picked.
        assertEquals(assets("kiss", "greetings/Good morning", "greetings/pleased_to_meet_you",
                "my_name_is_john_slow001001", "allofme", "greetings/" + asks), heard);

        // At 14:30 and 19:30 the band word changes to afternoon and evening, and the intro is
        // absent because the first launch has passed.
        for (String[] band : new String[][]{{"14", "Good afternoon"}, {"19", "Good evening"}}) {
            at(Integer.parseInt(band[0]));
            open();
            assertTrue(reply(), reply().startsWith(band[1] + ", my good friend. ") && !reply().contains("Pleased"));
        }
        // The night band at 23:30 gives a fixed reply with no question, and its chain is kiss,
        // greeting and insomniac.
        at(23);
        open();
        assertEquals("Good night, my good friend. I rarely sleep. I consider myself an insomniac so feel free to talk"
                + " to me anytime", reply());
        idle();
        assertEquals(assets("kiss", "greetings/Good night", "greetings/insomniac"), heard);

        open(); // the same band again: a welcome-back word and a question
        // The welcome-back word is the reply up to the first ". ".
        String word = reply().substring(0, reply().indexOf(". "));
        assertTrue(word, Arrays.asList("Hey", "Hi", "Welcome back", "Hello", "I've been expecting you").contains(word));
        idle();
        assertEquals(assets("kiss", "greetings/" + word), heard.subList(0, 2));
        // Three sources in all: kiss, the welcome-back word, then one more clip.
        assertEquals(3, heard.size());
    }

    // The greeting clip is cut off by the first message, and the song still plays.
    @Test
    public void typedMessageGetsReplyTextAndClip() throws Exception {
        open();
        EditText input = pa.findViewById(R.id.input);
        // The echo is capitalised ("how are you" shows as "How are you"), and the input box is
        // cleared after sending.
        type("how are you");
        assertEquals("How are you", text(R.id.user_input));
        assertEquals("I'm doing great, What's up with you?", reply());
        assertEquals("doingGreatClip", clip());
        assertEquals("", input.getText().toString());

        input.setText("sing");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)); // only enter sends
        assertEquals("I'm doing great, What's up with you?", reply());
        input.setText("sing");
        // Only enter sends. "sing" picks one of four songs, whose source is the last one heard,
        // and the player is left started.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(reply(), reply().startsWith("I'm singing '"));
        assertTrue(assets("allofme", "shape_of_you", "loveyourself", "hello_song").contains(heard.get(heard.size() - 1)));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(pa.player).getState());

        String shown = reply();
        // An empty message changes neither the reply nor the echoed "Sing".
        type("");
        assertEquals(shown, reply());
        assertEquals("Sing", text(R.id.user_input));
    }

    @Test
    public void speakingGivesReplyAndMicShowsItsStates() throws Exception {
        open();
        ImageButton speak = pa.findViewById(R.id.speak);
        // Without RECORD_AUDIO the click asks for it with request code 13, and the mic stays idle.
        speak.performClick();
        assertEquals(13, shadowOf(pa).getLastRequestedPermission().requestCode);
        assertMicIdle();

        shadowOf(pa.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // With permission granted, the click disables the mic, shows the clicked drawable, and
        // starts a free_form recognition.
        speak.performClick();
        assertFalse(speak.isEnabled());
        assertEquals(R.drawable.mic_clicked, image(R.id.speak));
        assertEquals("free_form", recognizer().getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL));
        // Ready-for-speech shows the listening label and the listen drawable.
        recognizer().triggerOnReadyForSpeech(new Bundle());
        assertEquals(View.VISIBLE, pa.findViewById(R.id.kofi_mode).getVisibility());
        assertEquals("I'm listening...", text(R.id.kofi_mode));
        assertEquals(R.drawable.mic_listen, image(R.id.speak));

        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("I love you")));
        // Results bring the mic back to idle, echo the heard text, and give the rate reply with
        // its clip.
        recognizer().triggerOnResults(results);
        assertMicIdle();
        assertEquals("I love you", text(R.id.user_input));
        assertTrue(reply(), reply().startsWith("That's great to hear you. You should spread the love"));
        assertEquals("rateClip", clip());
    }

    @Test
    public void soundToggleWritesPrefSpeakAndMutes() throws Exception {
        open();
        ImageButton sound = pa.findViewById(R.id.sound);
        // Muting stores prefSpeak false, shows the mute icon and pauses the player. A later reply
        // still shows its text, but currentPool stays the same, so no clip played.
        sound.performClick();
        assertFalse(prefs().getBoolean("prefSpeak", true));
        assertEquals(R.drawable.mute, image(R.id.sound));
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(pa.player).getState());
        Object lastPlayed = SoundEffect.currentPool;
        type("how are you");
        assertEquals("I'm doing great, What's up with you?", reply());
        assertSame(lastPlayed, SoundEffect.currentPool);

        // A new activity reads prefSpeak and starts muted; unmuting stores true and brings back
        // the reply clip.
        open();
        assertEquals(R.drawable.mute, image(R.id.sound));
        pa.findViewById(R.id.sound).performClick();
        assertTrue(prefs().getBoolean("prefSpeak", false));
        assertEquals(R.drawable.sound, image(R.id.sound));
        type("how are you");
        assertEquals("doingGreatClip", clip());
    }

    @Test
    public void tappingTheCharacterKissesAndFloatsTheHeart() throws Exception {
        open();
        View love = pa.findViewById(R.id.love);
        // Start time of the greeting's heart animation, kept to prove that the tap restarts it.
        long greetingStart = pa.translateAnim.getStartTime();
        pa.findViewById(R.id.kofi).performClick();
        assertEquals("kissLongClip", clip());
        // One looper task is needed before the heart animation is attached to the view.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertSame(pa.translateAnim, love.getAnimation());
        idle();
        // After idling, the animation has a later start than the greeting's, has ended, and the
        // heart is hidden again.
        assertTrue(pa.translateAnim.getStartTime() > greetingStart && pa.translateAnim.hasEnded());
        assertEquals(View.GONE, love.getVisibility());
    }

    @Test
    public void keyboardPanelAndBackKey() {
        open();
        View menu = pa.findViewById(R.id.menu_panel), keyboard = pa.findViewById(R.id.keyboard_panel);
        // The keyboard button swaps the menu panel for the keyboard panel; the first back swaps
        // them back without finishing.
        pa.findViewById(R.id.keyboard).performClick();
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        pa.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(View.GONE, keyboard.getVisibility());
        assertFalse(pa.isFinishing());
        // Volume keys are not consumed, so the system still handles them; the second back then
        // finishes the activity.
        assertFalse(pa.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        pa.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(pa.isFinishing());
    }

    @Test
    public void nativeAdsBannerAndInterstitialThroughTheStandIn() {
        open();
        FrameLayout slot = pa.findViewById(R.id.fl_adplaceholder);
        AdLoader loader = AdLoader.last;
        // One native request at start, asking the app-install format first, so no content listener
        // is set yet.
        assertEquals(1, loader.requests.size());
        assertNull(loader.contentListener);
        loader.installListener.onAppInstallAdLoaded(
                new NativeAppInstallAd("Snow Run", "Race down the hill", "Install", null, null, "Play", 4.5));
        loader.adListener.onAdLoaded();
        NativeAppInstallAdView install = (NativeAppInstallAdView) slot.getChildAt(0);
        assertEquals("Snow Run", ((TextView) install.findViewById(R.id.appinstall_headline)).getText().toString());
        assertEquals(View.INVISIBLE, install.findViewById(R.id.appinstall_price).getVisibility());
        assertEquals(4.5f, ((RatingBar) install.findViewById(R.id.appinstall_stars)).getRating(), 0.01f);
        assertEquals(View.VISIBLE, slot.getVisibility());

        loader.adListener.onAdFailedToLoad(3); // online: the content format is asked next
        // The slot is hidden while the next format loads.
        assertEquals(View.INVISIBLE, slot.getVisibility());
        AdLoader.last.contentListener.onContentAdLoaded(
                new NativeContentAd("Cocoa", "Hot drinks", "Open", "Cafe", Collections.emptyList(), null));
        NativeContentAdView content = (NativeContentAdView) slot.getChildAt(0);
        assertEquals("Cafe", ((TextView) content.findViewById(R.id.contentad_advertiser)).getText().toString());
        assertEquals(View.INVISIBLE, content.findViewById(R.id.contentad_logo).getVisibility());
        for (int i = 0; i < 4; i++) AdLoader.last.adListener.onAdFailedToLoad(3); // then the banner
        // Once the banner loads, it replaces the native view in the slot and the slot shows again.
        AdView.lastAdListener.onAdLoaded();
        assertTrue(slot.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, slot.getVisibility());

        InterstitialAd interstitial = InterstitialAd.last;
        // The interstitial is requested once at start.
        assertEquals(1, interstitial.requests.size());
        InterstitialAd.lastAdListener.onAdLoaded();
        View sound = pa.findViewById(R.id.sound);
        // Up to 100 mute-and-unmute pairs are run until the ad shows. It must show exactly once
        // and is then no longer loaded; closing it asks for a new ad, making two requests.
        for (int i = 0; i < 100 && interstitial.showCount == 0; i++) {
            sound.performClick(); // muting shows it half the time
            sound.performClick();
        }
        assertEquals(1, interstitial.showCount);
        assertFalse(interstitial.isLoaded());
        InterstitialAd.lastAdListener.onAdClosed();
        assertEquals(2, interstitial.requests.size());
    }

    // The matching rules: each input's reply text and clip, every random pick seen
    @Test
    public void matchingRulesGiveTheirRepliesAndClips() throws Exception {
        // Each rule pairs an input with its allowed "reply=clip" outcomes. "my name is" with no
        // name answers with the stored name, so it must follow the rule that stores Yaw, which
        // shows that a name joined to "called" with no space is still captured.
        String[][] rules = {
                {"My name is Kofi", "Pleased to meet you, Kofi. What would you like to do?=okayClip"
                        + "|Pleasure to make your acquaintance, Kofi. What would you like to do?=okayClip"},
                {"Ama is my name", "Pleased to meet you, Ama. What would you like to do?=okayClip"
                        + "|Pleasure to make your acquaintance, Ama. What would you like to do?=okayClip"},
                {"I am known as Esi", "Pleased to meet you, Esi. What would you like to do?=okayClip"
                        + "|Pleasure to make your acquaintance, Esi. What would you like to do?=okayClip"},
                {"i'm calledyaw", "Pleased to meet you, Yaw. What would you like to do?=chatClip"
                        + "|Pleasure to make your acquaintance, Yaw. What would you like to do?=chatClip"},
                {"my name is", "You are, Yaw. But you can go to settings and change your name anytime=okayClip"},
                {"What is my name", "It's all a mystery to me=mysteryClip|How am I supposed to know=knowClip"},
                {"how old are you", "I was created on November 1st, 2017. Guess my age=createdOnClip"},
                {"do you eat", "OMG! Did you just say that? Unbelievable=omgClip|How am I supposed to know=knowClip"},
                {"what is the meaning of life", "If only I had a simple answer for spiritual questions=spiritualClip"
                        + "|Humans have spiritualism. I have whiskers=humansClip|It's all a mystery to me=mysteryClip"
                        + "|How am I supposed to know=knowClip"},
                {"i'm sick", "Oh no! Perhaps you should see a doctor=doctorClip"},
                {"let's play", "What would you like to do?=whatWouldClip"},
                {"you are stupid", "That kind of language doesn't suit you. You should stop using it.=unkindLanguageClip"
                        + "|I can't believe you just said that to me.=cantBelieveClip|Don't be so nasty.=dontBeNastyClip"
                        + "|What a cruel thing to say. I thought we were friends.=cruelClip"
                        + "|OMG! Did you just say that? Unbelievable=omgClip"},
                {"purple elephants", "I love you=loveYouClip"
                        + "|I couldn\u2019t even imagine being happy before I met you=imagineHappyClip"
                        + "|I feel like my life started on the day I met you. You\u2019re a dream.=lifeStartedClip"
                        + "|If you sneeze too hard you can fracture a rib=sneezeClip"
                        + "|I can\u2019t imagine living a life without you. You are my reason to be.=imagineClip"
                        + "|There are more chickens than people in the world=chickensClip"
                        + "|The water we drink is 3 billion years old=waterClip"
                        + "|Only humans sleep on their back=onlyHumansClip"
                        + "|If I could be with you forever, I\u2019d be the happiest person alive.=foreverClip"
                        + "|The average 4 year old child asks over 400 questions a day=averageChildClip"
                        + "|When we\u2019re together, nothing in the world can stop us, and I mean absolutely nothing.=togetherClip"
                        + "|My number one goal in life is to make you happy. You deserve absolutely everything.=goalClip"
                        + "|I will never stop loving you, and I\u2019ll cherish you as long as I live.=cherishClip"
                        + "|When I\u2019m in your company, I feel like the luckiest person in the world.=luckiestClip"
                        + "|OMG! Did you just say that? Unbelievable=omgClip|How am I supposed to know=knowClip"
                        + "|It's all a mystery to me=mysteryClip"}};
        open();
        // Every rule runs through assertOutcomes, so each random pick must appear and nothing
        // else.
        for (String[] rule : rules) assertOutcomes(() -> type(rule[0]), rule[1], () -> reply() + "=" + clip());
        // The last name given stays stored.
        assertEquals("Yaw", prefs().getString("prefUserName", ""));
    }

    // Follow-up prompts and achievements
    @Test
    public void yesOpensThePromptedLinkAndAchievementsAreWritten() throws Exception {
        // 09:30, so the time reply names the morning.
        at(9);
        open();
        // "yes" after "who created you" opens the prompted page. "sure" after "i love you" opens
        // the store page, and its thanks has an empty name part because no name was given in this
        // test.
        type("who created you");
        type("yes");
        assertEquals("https://social.example/samdoe", shadowOf(pa).getNextStartedActivity().getDataString());
        type("i love you");
        type("sure");
        assertEquals("Thank you, ", reply());
        assertEquals("http://play.google.com/store/apps/details?id=com.melvetia.talkingsanta",
                shadowOf(pa).getNextStartedActivity().getDataString());
        type("what time is it");
        // The time reply carries hour 09 with its morning clip, and the first time asked stores
        // prefIsAskedTime and toasts an achievement.
        assertTrue(reply(), (reply() + "=" + clip()).matches("The time is 09:\\d\\d:(AM|am)\\. It's morning=morningClip"));
        assertTrue(prefs().getBoolean("prefIsAskedTime", false));
        assertEquals("New achievement unlocked", ShadowToast.getTextOfLatestToast());
        // "bye" gives the goodbye clip, stores prefIsBidFarewell, and finishes the activity.
        type("bye");
        assertEquals("Bye, =goodbyeClip", reply() + "=" + clip());
        assertTrue(prefs().getBoolean("prefIsBidFarewell", false));
        assertTrue(pa.isFinishing());
    }

    // The excluded name gets no achievement, any other name does
    @Test
    public void nameAchievementSkipsTheExcludedName() {
        open();
        // The name abokyi is stored capitalised but sets no achievement flag and shows no toast;
        // kofi sets the flag and shows the toast.
        type("my name is abokyi");
        assertEquals("Abokyi", prefs().getString("prefUserName", ""));
        assertFalse(prefs().contains("prefUsernameSet"));
        assertNull(ShadowToast.getLatestToast());
        type("my name is kofi");
        assertTrue(prefs().getBoolean("prefUsernameSet", false));
        assertEquals("New achievement unlocked : Cat knows your name", ShadowToast.getTextOfLatestToast());
    }

    // Speech errors: each code's text, an empty result, and the silent first error after the greeting
    @Test
    public void speechErrorsShowTheirText() throws Exception {
        open();
        shadowOf(pa.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        String greeting = reply();
        // The first error after the greeting leaves the greeting in place but still returns the
        // mic to idle.
        pa.findViewById(R.id.speak).performClick();
        recognizer().triggerOnError(SpeechRecognizer.ERROR_NETWORK);
        assertEquals(greeting, reply());
        assertMicIdle();

        Object[][] errors = {{SpeechRecognizer.ERROR_NETWORK_TIMEOUT, NETWORK}, {SpeechRecognizer.ERROR_NETWORK, NETWORK},
                {SpeechRecognizer.ERROR_AUDIO, "Whoops!. Your device doesn't support audio recording"},
                {SpeechRecognizer.ERROR_SERVER, "Sorry but I'm a tad busy. Please tap the cursor for assistance"
                        + "|I have 10 terabytes of data to study. Ask me later"
                        + "|You know I'd love to help out but I've got to cram for an exam|" + DIDNT},
                {SpeechRecognizer.ERROR_CLIENT, NETWORK + "|" + DIDNT},
                {SpeechRecognizer.ERROR_SPEECH_TIMEOUT, "Whoops! I couldn't hear you|Sorry can you speak out loud?"
                        + "|Oh dear, I can't hear you. I have to get closer to you"},
                {SpeechRecognizer.ERROR_NO_MATCH, "I'm not quite sure about that|I'll need a little time to learn about that"
                        + "|I'm always learning new things|I don't know much about that yet|Oh Dear! I didn't get that"},
                {SpeechRecognizer.ERROR_RECOGNIZER_BUSY, "Sorry but I'm a tad busy. Please tap the cursor for assistance"
                        + "|I have 10 terabytes of data to study. Ask me later"
                        + "|You know I'd love to help out but I've got to cram for an exam|oh Dear! I didn't get that"},
                {SpeechRecognizer.ERROR_TOO_MANY_REQUESTS, NETWORK + "|" + DIDNT}};
        // Each code is repeated until every one of its texts has appeared; every time, the mic
        // returns to idle and internetClip plays.
        for (Object[] error : errors)
            assertOutcomes(() -> {
                pa.findViewById(R.id.speak).performClick();
                recognizer().triggerOnError((Integer) error[0]);
            }, (String) error[1], () -> {
                assertMicIdle();
                assertEquals("internetClip", clip());
                return reply();
            });

        Bundle nothing = new Bundle();
        nothing.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>());
        // An empty result list gives the same replies as ERROR_NO_MATCH, errors[6].
        assertOutcomes(() -> recognizer().triggerOnResults(nothing), (String) errors[6][1], this::reply);

        type("how are you");
        // An error that follows a typed message keeps the typed reply text but plays internetClip.
        recognizer().triggerOnError(SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS);
        assertEquals("I'm doing great, What's up with you?=internetClip", reply() + "=" + clip());
    }
}

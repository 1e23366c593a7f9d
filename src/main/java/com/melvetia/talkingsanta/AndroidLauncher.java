/*
 * Hosts the libGDX SantaGame in an Android activity and answers the game's Assets calls with
 * Android services: MediaPlayer music, a MediaRecorder voice clip played back through
 * PendingSound, interstitial, banner and native ads, encrypted scores, dialogs, toasts,
 * permissions and a picked photo. State passes back to the game through plain fields that it
 * polls, such as the finished and dance flags, handled, selectedSong and the photo fields. Calls
 * that touch views are posted with runOnUiThread, because libGDX runs the game on its own render
 * thread. onCreate must run first, since it builds the voice file, click sound, score store, ads
 * and the two added views that later calls use.
 */
package com.melvetia.talkingsanta;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.graphics.Texture;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Starts the game and serves what it asks of Android.
 */
public class AndroidLauncher extends AndroidApplication implements Assets {

    /**
     * Preference files written by the sound toggle; only the first is read for the playSound
     * setting, and the others receive copies of its value.
     */
    static final String[] SOUND_PREFS = {"com.melvetia.talkingsanta.settings.prefs",
            "com.melvetia.alikoto.settings.prefs"};
    /**
     * Name of the copy of the picked image in the app's external files folder; getPickedPhoto
     * reads it back by the same name through Gdx.files.external.
     */
    static final String PHOTO_FILE = "picked_photo";
    /**
     * Request code that lets onActivityResult tell the photo chooser's result apart from others.
     */
    static final int PICK_PHOTO = 1;

    /**
     * The single current player, or null; startMusic replaces it and stopMusic releases it.
     */
    MediaPlayer music;
    /**
     * finished rises when a single play ends, dance when a dance track starts, handled records
     * whether the last button press showed an interstitial, picking is set while the chooser is
     * open, photoReady once a picked image is copied, and offersWanted when showOffers was asked
     * before the offers ad had loaded.
     */
    boolean finished, dance, handled, picking, photoReady, offersWanted;
    /**
     * Live recorder between startRecording and stopRecording, otherwise null.
     */
    MediaRecorder recorder;
    PendingSound voice;
    File voiceFile;
    SoundEffect buttonSound;
    /**
     * The tests show that neither entry names nor values of this store appear in plain text in the
     * "scores" preferences file.
     */
    EncryptedPrefs scores;
    /**
     * Title chosen in the song picker; null until the user picks after prepareSongPicker.
     */
    String selectedSong;
    /**
     * Built lazily from the copied image by getPickedPhoto; null until then.
     */
    Texture photo;
    /**
     * interstitial is shown at the game's ad moments; offers is a second interstitial shown only
     * on request.
     */
    InterstitialAd interstitial, offers;
    AdView banner;
    FrameLayout overlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The game is started before the views below are added, so the banner and overlay are laid
        // over the game's view.
        initialize(new SantaGame(this));

        // A fixed path in the cache folder, so each recording overwrites the previous one.
        voiceFile = new File(getCacheDir(), "voice.m4a");
        buttonSound = new SoundEffect(this, "data/chat.ogg");
        // The last argument true hides entry names as well as values; the test shows that false
        // keeps names plain.
        scores = new EncryptedPrefs(this, "scores", "santa scores", true);
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        offers = new InterstitialAd(this);
        offers.setAdUnitId("YOUR_OFFERS_AD_UNIT_ID");
        // Shows the offers ad as soon as it loads, but only if a show was asked for; the flag is
        // cleared first so one request gives one show.
        offers.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (offersWanted) {
                    offersWanted = false;
                    offers.show();
                }
            }
        });

        // The banner starts hidden; showBanner reveals it and requests its ad.
        banner = (AdView) getLayoutInflater().inflate(R.layout.ad_adview, null);
        banner.setVisibility(View.GONE);
        addContentView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Centered container for the native ad, kept hidden until toggleOverlay opens it.
        overlay = new FrameLayout(this);
        overlay.setVisibility(View.GONE);
        addContentView(overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // On Android 6 (API 23) and later the microphone must be granted at run time, so it is
        // asked for here before any recording.
        if (Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 2);
        }
    }

    private void startMusic(String file, float volume, boolean loop) {
        // Releasing first means that if a step below fails, music stays null instead of still
        // holding the old track.
        stopMusic();
        try {
            AssetFileDescriptor descriptor = getAssets().openFd("data/" + file);
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
                    descriptor.getLength());
            player.setVolume(volume, volume);
            player.setLooping(loop);
            // Only a single play raises finished at its end, since a looped track never completes.
            // The flag is not cleared here, so callers reset it with clearMusicFinished or
            // setMusicFinished before a new track.
            if (!loop) {
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        finished = true;
                    }
                });
            }
            // prepare is synchronous, so start can follow at once.
            player.prepare();
            player.start();
            // Stored only after start succeeds; if any step throws, the error is only printed and
            // music stays null.
            music = player;
            // Closed last: the player keeps its own copy of the descriptor.
            descriptor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void playMusic(String file, float volume) {
        startMusic(file, volume, false);
    }

    @Override
    public void loopMusic(String file, float volume) {
        startMusic(file, volume, true);
    }

    @Override
    public void stopMusic() {
        if (music != null) {
            // Frees the native player; muteMusic instead keeps it running at zero volume.
            music.release();
            music = null;
        }
    }

    @Override
    public void muteMusic() {
        if (music != null) {
            // Silences without stopping, so a single play keeps running and still raises finished
            // when it ends.
            music.setVolume(0, 0);
        }
    }

    @Override
    public boolean isMusicFinished() {
        return finished;
    }

    @Override
    public void setMusicFinished(boolean finished) {
        this.finished = finished;
    }

    @Override
    public void clearMusicFinished() {
        finished = false;
    }

    @Override
    public boolean isDanceStarted() {
        return dance;
    }

    @Override
    public void setDanceStarted(boolean dance) {
        this.dance = dance;
    }

    @Override
    public void playBallDance() {
        // Both dances play once, so the game sees finished when the dance track ends.
        playMusic("rock.ogg", 1f);
        dance = true;
    }

    @Override
    public void playBowlDance() {
        playMusic("salsa.ogg", 1f);
        dance = true;
    }

    @Override
    public void startRecording() {
        // Any earlier recorder is finished first, so only one holds the microphone at a time.
        stopRecording();
        try {
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: source, format, encoder, output file, prepare,
            // start. A failure, such as a refused microphone, is only printed, and stopRecording
            // later still releases the half-built recorder.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(voiceFile.getPath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void playRecording() {
        // The recorder is stopped first so the file is complete before it is loaded, and any
        // earlier playback is dropped.
        stopRecording();
        stopVoice();
        // A new PendingSound is made for each playback of the same file.
        voice = PendingSound.create(this);
        voice.loadSound(voiceFile.getPath());
    }

    @Override
    public void releaseRecording() {
        stopRecording();
        stopVoice();
    }

    @Override
    public void stopRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // Nothing was recorded.
            }
            // Runs whether or not stop succeeded, so the recorder is always released and the field
            // cleared.
            recorder.release();
            recorder = null;
        }
    }

    @Override
    public void stopVoice() {
        if (voice != null) {
            // The field is cleared after release, so a second call does nothing.
            voice.stopSound();
            voice.release();
            voice = null;
        }
    }

    @Override
    public void stopEffects() {
        stopVoice();
        // Also stops the shared SoundEffect sounds, such as the button click.
        SoundEffect.stop();
    }

    /**
     * Shows the interstitial only if one has already loaded, and reports whether it did. It never
     * starts a load; onMenuOpened is the only place that loads it.
     */
    private boolean showInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
            return true;
        }
        return false;
    }

    @Override
    public void handleBack() {
        showInterstitial();
    }

    @Override
    public void onAction() {
        showInterstitial();
    }

    @Override
    public void onScreenLeft() {
        showInterstitial();
    }

    @Override
    public void handleBackButton() {
        showInterstitial();
    }

    @Override
    public void onMenuOpened() {
        // Loads ahead of time, and skips the request when an ad is already waiting.
        if (!interstitial.isLoaded()) {
            interstitial.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public void onButtonPressed() {
        // The click follows the playSound setting from the first SOUND_PREFS file, which defaults
        // to on.
        if (getSharedPreferences(SOUND_PREFS[0], MODE_PRIVATE).getBoolean("playSound", true)) {
            buttonSound.play(1f);
        }
        // handled holds the result of this press only; isHandled lets the game learn whether an ad
        // covered it.
        handled = showInterstitial();
    }

    @Override
    public boolean isHandled() {
        return handled;
    }

    @Override
    public void loadOffers() {
        // No new request while a loaded ad is still waiting to be shown.
        if (!offers.isLoaded()) {
            offers.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public void showOffers() {
        // If no ad has loaded yet, the wish is kept in offersWanted, and the listener set in
        // onCreate shows the ad once it loads.
        if (offers.isLoaded()) {
            offers.show();
        } else {
            offersWanted = true;
            loadOffers();
        }
    }

    @Override
    public void showBanner() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new ad is requested only when the banner goes from hidden to visible, so
                // repeated calls do not reload it.
                if (banner.getVisibility() != View.VISIBLE) {
                    banner.setVisibility(View.VISIBLE);
                    banner.loadAd(new AdRequest.Builder().build());
                }
            }
        });
    }

    @Override
    public void hideBanner() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                banner.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void toggleOverlay() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each call flips the overlay. Closing keeps the last ad view in place, and each
                // opening requests a new native ad.
                if (overlay.getVisibility() == View.VISIBLE) {
                    overlay.setVisibility(View.GONE);
                    return;
                }
                overlay.setVisibility(View.VISIBLE);
                new AdLoader.Builder(AndroidLauncher.this, "YOUR_NATIVE_AD_UNIT_ID")
                        .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                            @Override
                            public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                                // The ad view is built from the layout, its headline view bound
                                // and filled, and the ad set on it; older views are removed first
                                // so only the newest ad shows.
                                NativeAppInstallAdView view = (NativeAppInstallAdView) getLayoutInflater()
                                        .inflate(R.layout.ad_app_install, null);
                                view.setHeadlineView(view.findViewById(R.id.appinstall_headline));
                                ((TextView) view.getHeadlineView()).setText(ad.getHeadline());
                                view.setNativeAd(ad);
                                overlay.removeAllViews();
                                overlay.addView(view);
                            }
                        }).build().loadAd(new AdRequest.Builder().build());
            }
        });
    }

    @Override
    public boolean isPurchased() {
        // Nothing is sold.
        return false;
    }

    @Override
    public boolean isOnline() {
        // True only when an active network exists and reports itself connected; with no network,
        // info is null and the result is false.
        NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public void showMessage(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Toasts must be made on the UI thread, hence the post.
                Toast.makeText(AndroidLauncher.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void showHelp() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(AndroidLauncher.this).setMessage(R.string.song_help)
                        .setPositiveButton(android.R.string.ok, null).show();
            }
        });
    }

    @Override
    public void onSoundPressed() {
        // The new value is the opposite of the first file's value, which defaults to on, so the
        // first press turns sound off. It is then written to every file in SOUND_PREFS. Example: a
        // stored true gives false in both files.
        boolean playSound = !getSharedPreferences(SOUND_PREFS[0], MODE_PRIVATE)
                .getBoolean("playSound", true);
        for (String name : SOUND_PREFS) {
            getSharedPreferences(name, MODE_PRIVATE).edit().putBoolean("playSound", playSound).apply();
        }
    }

    @Override
    public int getHighScore() {
        // A missing entry reads as "0" from EncryptedPrefs, so with no saved score this returns 0.
        return Integer.parseInt(scores.getString("best"));
    }

    @Override
    public void saveScore(String title, int score) {
        // Each song keeps its best score, and "best" the best of all.
        for (String key : new String[]{title, "best"}) {
            // A key changes only on a strictly greater score. Example: with the song at 30 and
            // best at 50, a score of 40 raises the song to 40 and leaves best at 50.
            if (score > Integer.parseInt(scores.getString(key))) {
                scores.setValue(key, String.valueOf(score));
            }
        }
    }

    @Override
    public void prepareSongPicker() {
        // Cleared before the picker is shown, so getSelectedSong reads null until the user taps a
        // title; dismissing the dialog leaves it null.
        selectedSong = null;
    }

    @Override
    public void showSongPicker() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final String[] titles = getResources().getStringArray(R.array.song_titles);
                new AlertDialog.Builder(AndroidLauncher.this).setTitle(R.string.pick_song)
                        .setItems(titles, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Set on the UI thread when a title is tapped; the game reads it
                                // later through getSelectedSong.
                                selectedSong = titles[which];
                            }
                        }).show();
            }
        });
    }

    @Override
    public String getSelectedSong() {
        return selectedSong;
    }

    @Override
    public void onScreenReady() {
        // The dress-up screen has loaded; nothing waits for it here.
    }

    @Override
    public String createTimestamp() {
        // Millisecond precision keeps shots taken in the same second apart, and Locale.US keeps
        // the digits ASCII.
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    @Override
    public void onScreenshotSaved(String timestamp) {
        // The message names the file the game is expected to have written under catAlbum in the
        // app's external files folder, using the same timestamp.
        showMessage(getString(R.string.screenshot_saved,
                new File(getExternalFilesDir(null), "catAlbum/screenshot" + timestamp + ".png")));
    }

    @Override
    public boolean canTakeScreenshot() {
        // Since Android 10 the app's own external folder needs no permission; below 6 it is granted
        // at install.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || Build.VERSION.SDK_INT < 23
                || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void requestScreenshotAccess() {
        // Below Android 6 there is nothing to ask for; request code 3 differs from the
        // microphone's 2.
        if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
        }
    }

    @Override
    public void pickPhoto() {
        // picking stops a second chooser from opening while one is open; onActivityResult clears
        // it.
        if (!picking) {
            picking = true;
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are left to the base class alone.
        if (requestCode != PICK_PHOTO) return;
        // Cleared for every result of this request, a cancel included, so a new pick can start.
        picking = false;
        // A cancel or an empty result keeps the earlier photo state.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) return;
        // Copies the chosen content into PHOTO_FILE; try-with-resources closes both streams even
        // when the copy fails.
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(new File(getExternalFilesDir(null), PHOTO_FILE))) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Dropping the texture makes the next getPickedPhoto build a new one from the new
            // copy.
            photo = null;
            photoReady = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Texture getPickedPhoto() {
        // Made on the game's frame, from the copy of the picked image.
        if (photo == null && photoReady) {
            // A Texture needs the GL context of the game's thread, which is why it is built here
            // on the game's call and not in onActivityResult.
            photo = new Texture(Gdx.files.external(PHOTO_FILE));
        }
        return photo;
    }

    @Override
    public void clearPickedPhoto() {
        // After this, getPickedPhoto returns null until another pick succeeds.
        photoReady = false;
        photo = null;
    }
}

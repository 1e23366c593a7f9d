package com.melvetia.talkingsanta;

import com.badlogic.gdx.graphics.Texture;

/**
 * What the game asks of the Android side: music, the recorded voice, scores, the song picker,
 * messages, ads and photos. The game calls it from its frame loop.
 */
public interface Assets {

    /** Plays data/file once, replacing what plays; its end raises the finished flag. */
    void a(String file, float volume);

    void playMusic(String file, float volume);

    /** Plays data/file looped until i_(); never raises the finished flag. */
    void b(String file, float volume);

    void i_();

    void stopMusic();

    void muteMusic();

    /** The finished flag: read, set and clear. */
    boolean j_();

    void b_(boolean finished);

    void k_();

    /** The dance flag: read and set. */
    boolean l_();

    void a_(boolean dance);

    /** Dance music for the ball and the bowl; raises the dance flag. */
    void u_();

    void v_();

    /** Records the user's voice, then plays it back as the talking voice, then releases both. */
    void r_();

    void s_();

    void t_();

    /** Stops the recorder. */
    void D();

    /** Stops the voice playback. */
    void E();

    void u();

    void stopEffects();

    /** Ad moments. */
    void handleBack();

    void onAction();

    void o();

    void handleBackButton();

    void onMenuOpened();

    void onButtonPressed();

    /** Whether the last button press showed an ad. */
    boolean isHandled();

    void loadOffers();

    void showOffers();

    void showBanner();

    void hideBanner();

    void toggleOverlay();

    boolean isPurchased();

    boolean isOnline();

    void showMessage(String message);

    void showHelp();

    /** Toggles the "playSound" preference. */
    void onSoundPressed();

    int getHighScore();

    void saveScore(String title, int score);

    void prepareSongPicker();

    void showSongPicker();

    /** The title picked since prepareSongPicker, or null. */
    String getSelectedSong();

    void onScreenReady();

    String createTimestamp();

    void onScreenshotSaved(String timestamp);

    boolean canTakeScreenshot();

    void requestScreenshotAccess();

    void pickPhoto();

    /** The picked photo as a texture, the same one until cleared; null until a photo is picked. */
    Texture getPickedPhoto();

    void clearPickedPhoto();
}

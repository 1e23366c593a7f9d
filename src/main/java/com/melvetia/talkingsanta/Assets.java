package com.melvetia.talkingsanta;

import com.badlogic.gdx.graphics.Texture;

/**
 * What the game asks of the Android side: music, the recorded voice, scores, the song picker,
 * messages, ads and photos. The game calls it from its frame loop.
 */
public interface Assets {

    /** Plays data/file once, replacing what plays; its end raises the finished flag. */
    void playMusic(String file, float volume);

    /** Plays data/file looped until stopMusic(); never raises the finished flag. */
    void loopMusic(String file, float volume);

    void stopMusic();

    void muteMusic();

    /** The finished flag: read, set and clear. */
    boolean isMusicFinished();

    void setMusicFinished(boolean finished);

    void clearMusicFinished();

    /** The dance flag: read and set. */
    boolean isDanceStarted();

    void setDanceStarted(boolean dance);

    /** Dance music for the ball and the bowl; raises the dance flag. */
    void playBallDance();

    void playBowlDance();

    /** Records the user's voice, then plays it back as the talking voice, then releases both. */
    void startRecording();

    void playRecording();

    void releaseRecording();

    /** Stops the recorder. */
    void stopRecording();

    /** Stops the voice playback. */
    void stopVoice();

    void stopEffects();

    /** Ad moments. */
    void handleBack();

    void onAction();

    void onScreenLeft();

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

/*
 * Runs the game's screens and receives all keyboard input itself. create installs the menu screen
 * and registers the game as the input processor with the back key caught, so the platform delivers
 * Back here instead of closing the app. Back presses while the menu is visible move through popup,
 * overlay and screen-active states kept as static flags on MenuScreen and SceneRenderer, and some
 * of them call the platform's handleBack.
 */
package com.melvetia.talkingsanta;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.melvetia.talkingsanta.screens.BaseScreen;
import com.melvetia.talkingsanta.screens.MenuScreen;
import com.melvetia.talkingsanta.screens.SceneRenderer;

import java.util.Random;

/**
 * Game class that is also the key listener. Key method keyUp consumes every key; the other input
 * callbacks return false and handle nothing.
 */
public class SantaGame extends Game implements InputProcessor {
    /**
     * Set once in create(); static, so it is reachable without a game instance.
     */
    public static MenuScreen screen;
    Random random = new Random();

    public Assets platform;

    @Override
    public Screen getScreen() {
        // Returns the same screen as the superclass, cast to BaseScreen; a screen of another type
        // set through setScreen would throw ClassCastException here and in render.
        return getGameScreen();
    }

    public SantaGame(Assets platform) {
        this.platform = platform;
    }

    @Override
    public void render() {

        getGameScreen().render(Gdx.graphics.getDeltaTime());

    }

    @Override
    public void create() {
        screen = new MenuScreen(this);

        setScreen(screen);

        Gdx.input.setCatchBackKey(true);
        Gdx.input.setInputProcessor(this);

    }

    public BaseScreen getGameScreen() {
        return (BaseScreen) super.getScreen();
    }

    @Override
    public boolean keyDown(int keyCode) {
        return false;
    }

    @Override
    public boolean keyUp(int keyCode) {
        // 66 is the Enter key
        if (keyCode == 66 && Gdx.app.getType() == Application.ApplicationType.WebGL) {
            // Only switches when windowed, so repeated Enter presses do not re-apply full-screen
            // mode.
            if (!Gdx.graphics.isFullscreen()) {
                Gdx.graphics.setFullscreenMode(Gdx.graphics.getDisplayMode());

            }
            return true;
        }
        if (MenuScreen.menuVisible) {

            // Back while the menu is visible: a shown popup is dismissed first, otherwise the
            // overlay is toggled if the screen is active, otherwise the screen is made active.
            if (keyCode == Keys.BACK) {
                if (MenuScreen.popupShown) {
                    MenuScreen.rewardClaimed = false;
                    MenuScreen.popupShown = false;

                    if (platform != null) {
                        platform.handleBack();
                    }

                } else if (MenuScreen.screenActive) {
                    SceneRenderer.showOverlay = !SceneRenderer.showOverlay;

                    if (SceneRenderer.showOverlay && platform != null) {
                        // randomly, one time in three
                        int rand = random.nextInt(3);
                        if (rand == 0) {
                            platform.handleBack();

                        }
                    }
                } else {
                    MenuScreen.screenActive = true;
                }
                return true;
            }
        }
        // Every key is reported as handled, including ones that do nothing here.
        return true;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }

}

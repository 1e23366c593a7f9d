package com.melvetia.talkingsanta;

import com.badlogic.gdx.e_2;
import com.badlogic.gdx.n;
import com.melvetia.talkingsanta.screens.BaseScreen;
import com.melvetia.talkingsanta.screens.MenuScreen;
import com.melvetia.talkingsanta.screens.SceneRenderer;

import java.util.Random;

/**
 * Game class that is also the key listener. Key method b consumes every key; the other input
 * callbacks return false and handle nothing.
 */
public class SantaGame extends e_2 implements com.badlogic.gdx.j {
    public static MenuScreen screen;
    Random random = new Random();

    public Assets backHandler;

    @Override
    public n f() {
        return getGameScreen();
    }

    public SantaGame(Assets backHandler) {
        this.backHandler = backHandler;
    }

    @Override
    public void b() {

        getGameScreen().a(com.badlogic.gdx.f.b.e());

    }

    @Override
    public void a() {
        // Kept in a static field so other classes can reach the menu screen.
        screen = new MenuScreen(this);

        a(screen);

        com.badlogic.gdx.f.d.a(true);
        com.badlogic.gdx.f.d.a(this);

    }

    /**
     * Assumes every screen set on the game is a BaseScreen; any other type makes this cast throw
     * ClassCastException.
     */
    public BaseScreen getGameScreen() {
        return (BaseScreen) super.f();
    }

    @Override
    public boolean a(int keyCode) {
        return false;
    }

    @Override
    public boolean b(int keyCode) {
        // 66 is the Enter key, 4 the Android back key
        if (keyCode == 66 && com.badlogic.gdx.f.a.c() == com.badlogic.gdx.a_2.a.WebGL) {
            if (!com.badlogic.gdx.f.b.h()) {
                com.badlogic.gdx.f.b.a(com.badlogic.gdx.f.b.f());

            }
            return true;
        }
        if (MenuScreen.menuVisible) {

            // Back key has three states: a shown popup is closed and the handler notified; an
            // active screen toggles the overlay; otherwise the screen becomes active.
            if (keyCode == 4) {
                if (MenuScreen.popupShown) {
                    MenuScreen.rewardClaimed = false;
                    MenuScreen.popupShown = false;

                    if (backHandler != null) {
                        backHandler.handleBack();
                    }

                } else if (MenuScreen.screenActive) {
                    SceneRenderer.showOverlay = !SceneRenderer.showOverlay;

                    // The handler is called only when the overlay turns on, never when it turns
                    // off.
                    if (SceneRenderer.showOverlay && backHandler != null) {
                        // randomly, one time in three
                        int rand = random.nextInt(3);
                        if (rand == 0) {
                            backHandler.handleBack();

                        }
                    }
                } else {
                    MenuScreen.screenActive = true;
                }
                return true;
            }
        }
        // Every key reports handled, including keys nothing acted on.
        return true;
    }

    @Override
    public boolean a(char character) {
        return false;
    }

    @Override
    public boolean a(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean b(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean a(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean a(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean c(int amount) {
        return false;
    }

}

// Stand-in for libGDX's Game: holds the current Screen and renders it.
package com.badlogic.gdx;

public abstract class Game {
    private Screen screen;

    /** Called once by the backend. */
    public abstract void create();

    /** Renders the current screen with this frame's delta. */
    public void render() {
        if (screen != null) {
            screen.render(Gdx.graphics.getDeltaTime());
        }
    }

    public Screen getScreen() {
        return screen;
    }

    /** Hides the old screen, then shows and sizes the new one. */
    public void setScreen(Screen next) {
        if (screen != null) {
            screen.hide();
        }
        screen = next;
        if (next != null) {
            next.show();
            next.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        }
    }
}

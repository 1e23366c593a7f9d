// Stand-in for libGDX's Screen.
package com.badlogic.gdx;

/**
 * Unlike libGDX's Screen, has no dispose().
 */
public interface Screen {
    void show();

    void render(float delta);

    void resize(int width, int height);

    void pause();

    void resume();

    void hide();
}

// Stand-in for libGDX's InputProcessor (obfuscated name j), the pre-1.9.12 method set.
package com.badlogic.gdx;

public interface j {
    /** keyDown. */
    boolean a(int keycode);

    /** keyUp. */
    boolean b(int keycode);

    /** keyTyped. */
    boolean a(char character);

    /** touchDown. */
    boolean a(int screenX, int screenY, int pointer, int button);

    /** touchUp. */
    boolean b(int screenX, int screenY, int pointer, int button);

    /** touchDragged. */
    boolean a(int screenX, int screenY, int pointer);

    /** mouseMoved. */
    boolean a(int screenX, int screenY);

    /** scrolled. */
    boolean c(int amount);
}

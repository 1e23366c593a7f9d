// Stand-in for libGDX's Android backend (AndroidApplication): an Activity that sets every Gdx field,
// shows a plain View that feeds touches and keys to Gdx.input, calls the game's create once, then runs
// one frame every 16 ms on the main looper: delta, input events, the game's render, end of frame.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;

public class AndroidApplication extends Activity {
    public static final long FRAME_MILLIS = 16;

    /** The game's view, set by initialize (the content view; a subclass may re-parent it). */
    protected View graphicsView;
    private Game game;
    private AndroidGraphics graphics;
    private AndroidInput input;
    private Application app;
    private Audio audio;
    private Files files;
    private Net net;
    private GL20 gl;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = this::frame;
    private boolean created, paused;

    public void initialize(Game game) {
        this.game = game;
        graphicsView = new View(this);
        graphicsView.setFocusable(true);
        graphicsView.setFocusableInTouchMode(true);
        graphics = new AndroidGraphics(graphicsView);
        input = new AndroidInput();
        graphicsView.setOnTouchListener(input);
        graphicsView.setOnKeyListener(input);

        app = new Application(this);
        audio = new Audio();
        files = new Files(this);
        net = new Net(this);
        gl = new GL20();
        bind();

        setContentView(graphicsView);
        graphicsView.requestFocus();
        handler.post(frame);
    }

    public View getGraphicsView() {
        return graphicsView;
    }

    public Game getApplicationListener() {
        return game;
    }

    /** Points every Gdx field at this application's parts. */
    private void bind() {
        Gdx.app = app;
        Gdx.graphics = graphics;
        Gdx.audio = audio;
        Gdx.input = input;
        Gdx.files = files;
        Gdx.net = net;
        Gdx.gl = gl;
    }

    /** The first run creates the game; every later one is a frame. */
    private void frame() {
        handler.postDelayed(frame, FRAME_MILLIS);
        bind();
        if (!created) {
            created = true;
            graphics.start();
            game.create();
            return;
        }
        graphics.frameStart();
        input.processEvents();
        game.render();
        input.endFrame();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (game != null) {
            handler.removeCallbacks(frame);
            bind();
            paused = true;
            Screen screen = created ? game.getScreen() : null;
            if (screen != null) {
                screen.pause();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (game != null) {
            if (paused) {
                bind();
                paused = false;
                Screen screen = created ? game.getScreen() : null;
                if (screen != null) {
                    screen.resume();
                }
            }
            handler.removeCallbacks(frame);
            handler.post(frame);
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(frame);
        super.onDestroy();
    }

    // Keys reach the game through the focused view's listener; these catch the ones the view did not get.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return input != null && input.onKey(graphicsView, keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return input != null && input.onKey(graphicsView, keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onBackPressed() {
        if (input != null && input.catchesBack()) {
            input.postBack(SystemClock.uptimeMillis());
        } else {
            super.onBackPressed();
        }
    }
}

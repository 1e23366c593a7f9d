// Stand-in for libGDX's Android backend (AndroidApplication): an Activity that sets every Gdx field,
// shows a plain View that feeds touches and keys to Gdx.input, calls the game's create a() once, then
// runs one frame every 16 ms on the main looper: delta, input events, game render b(), end of frame.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.a_2;
import com.badlogic.gdx.e_2;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.n;

public class AndroidApplication extends Activity {
    public static final long FRAME_MILLIS = 16;

    /** The game's view, set by initialize (the content view; a subclass may re-parent it). */
    protected View graphicsView;
    private e_2 game;
    private AndroidGraphics graphics;
    private AndroidInput input;
    private a_2 app;
    private Audio audio;
    private Files files;
    private Net net;
    private GL20 gl;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = this::frame;
    private boolean created, paused;

    public void initialize(e_2 game) {
        this.game = game;
        graphicsView = new View(this);
        graphicsView.setFocusable(true);
        graphicsView.setFocusableInTouchMode(true);
        graphics = new AndroidGraphics(graphicsView);
        input = new AndroidInput();
        graphicsView.setOnTouchListener(input);
        graphicsView.setOnKeyListener(input);

        app = new a_2(this);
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

    public e_2 getApplicationListener() {
        return game;
    }

    /** Points every Gdx field (both names of each) at this application's parts. */
    private void bind() {
        Gdx.a = Gdx.app = app;
        Gdx.b = Gdx.graphics = graphics;
        Gdx.c = Gdx.audio = audio;
        Gdx.d = Gdx.input = input;
        Gdx.e = Gdx.files = files;
        Gdx.f = Gdx.net = net;
        Gdx.g = Gdx.gl = gl;
    }

    /** The first run creates the game; every later one is a frame. */
    private void frame() {
        handler.postDelayed(frame, FRAME_MILLIS);
        bind();
        if (!created) {
            created = true;
            graphics.start();
            game.a();
            return;
        }
        graphics.frameStart();
        input.processEvents();
        game.b();
        input.endFrame();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (game != null) {
            handler.removeCallbacks(frame);
            bind();
            paused = true;
            n screen = created ? game.f() : null;
            if (screen != null) {
                screen.b();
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
                n screen = created ? game.f() : null;
                if (screen != null) {
                    screen.c();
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

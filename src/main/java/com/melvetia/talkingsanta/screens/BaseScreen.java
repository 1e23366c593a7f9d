package com.melvetia.talkingsanta.screens;

import com.badlogic.gdx.n;

/**
 * Each frame runs update before render, so drawing reflects this frame's input.
 */
public abstract class BaseScreen implements n {
    
    public boolean halted;

    @Override
    public void a(float delta) {       
        update(delta);
        render(delta);
    }
    
    @Override
    public void a(int width, int height) {}

    @Override
    public void a() {
        show();
    }

    @Override
    public void d() {
        hide();
    }

    @Override
    public void b() {
        onPause();
    }

    @Override
    public void c() {
        resume();
    }

    public void show() {}

    public void hide() {}

    public void onPause() {}

    public void resume() {}

    /**
     * Each screen's own release call, made by the screen right after it switches away. The engine
     * never calls it.
     */
    public void pause() {}

    public void saveProgress() {}

    /**
     * Subclasses call super.dispose so halted stops further rendering.
     */
    public void dispose() {
        halted = true;
    }
    
    public abstract void render(float delta);
    
    public abstract void update(float deltaTime);
}

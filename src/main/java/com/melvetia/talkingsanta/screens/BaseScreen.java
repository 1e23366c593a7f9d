package com.melvetia.talkingsanta.screens;

import com.badlogic.gdx.Screen;

/**
 * Each frame runs update before draw, so drawing reflects this frame's input.
 */
public abstract class BaseScreen implements Screen {
    
    public boolean halted;

    @Override
    public void render(float delta) {       
        update(delta);
        draw(delta);
    }
    
    @Override
    public void resize(int width, int height) {}

    @Override
    public void show() {}

    @Override
    public void hide() {}

    @Override
    public void pause() {}

    @Override
    public void resume() {}

    /**
     * Each screen's own release call, made by the screen right after it switches away. The engine
     * never calls it.
     */
    public void release() {}

    public void saveProgress() {}

    /**
     * Subclasses call super.dispose so halted stops further rendering.
     */
    public void dispose() {
        halted = true;
    }
    
    public abstract void draw(float delta);
    
    public abstract void update(float deltaTime);
}

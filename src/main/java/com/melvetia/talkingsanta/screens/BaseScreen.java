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
    public void a() {}

    @Override
    public void d() {}

    @Override
    public void b() {}

    @Override
    public void c() {}

    /**
     * Subclasses call super.dispose so halted stops further rendering.
     */
    public void dispose() {
        halted = true;
    }
    
    public abstract void render(float delta);
    
    public abstract void update(float deltaTime);
}

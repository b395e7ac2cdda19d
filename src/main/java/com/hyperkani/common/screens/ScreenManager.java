package com.hyperkani.common.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.math.Vector2;
import com.hyperkani.common.Values;
import com.hyperkani.common.interfaces.IEngine;

/**
 * Holds the current screen, runs and draws it, and hands it the input: touches in screen
 * coordinates with y up, the back key and the menu key.
 */
public class ScreenManager extends InputAdapter {
    /**
     * The manager made last.
     */
    public static ScreenManager ScreenManager;
    private Screen mCurrentScreen;
    private final Vector2 mTouch = new Vector2();

    public ScreenManager(IEngine engine, ScreenFactory firstScreenFactory) {
        ScreenManager = this;
        Gdx.input.setInputProcessor(this);
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setCatchMenuKey(true);
        goToScreenWithoutTransition(firstScreenFactory.createScreen());
    }

    public Screen getCurrentScreen() {
        return mCurrentScreen;
    }

    public void update() {
        mCurrentScreen.update();
    }

    public void render() {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        mCurrentScreen.render();
    }

    public void pause() {
        mCurrentScreen.pause();
    }

    public void resume() {
        Values.log("Screen resumed: " + mCurrentScreen.getClass().getSimpleName());
        mCurrentScreen.resume();
    }

    /**
     * The old screen is paused and disposed; the new one is set up and resumed.
     */
    public void goToScreenWithoutTransition(Screen screen) {
        Screen old = mCurrentScreen;
        mCurrentScreen = screen;
        if (old != null) {
            old.pause();
            old.dispose();
        }
        Values.log("Screen: " + screen.getClass().getSimpleName());
        screen.init();
        screen.resume();
    }

    /**
     * Goes to a screen whose back leads to its createNewDefaultParent().
     */
    public void transitionToSubScreen(Screen screen) {
        goToScreenWithoutTransition(screen);
    }

    private Vector2 toScreen(int x, int y) {
        return mTouch.set(x, Values.height - y);
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        mCurrentScreen.onTouchEvent(toScreen(x, y), pointer);
        return true;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        mCurrentScreen.onTouchDragEvent(toScreen(x, y), pointer);
        return true;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        mCurrentScreen.onTouchUpEvent(toScreen(x, y), pointer);
        return true;
    }

    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
            mCurrentScreen.goBack();
        } else if (keycode == Input.Keys.MENU) {
            mCurrentScreen.handleMenuPress();
        }
        return true;
    }
}

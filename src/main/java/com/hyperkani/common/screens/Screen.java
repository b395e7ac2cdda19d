package com.hyperkani.common.screens;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.hyperkani.common.GameObject;
import com.hyperkani.common.Layer;
import com.hyperkani.common.Values;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * A screen owns its layers, drawn from the lowest depth up. A touch that went down on this screen
 * and is let go without being dragged is a tap on the topmost object under it that has an event.
 * The camera and the sprite batch are made on the first render.
 */
public abstract class Screen {
    protected static final float TAP_SLOP = 10f;
    private final TreeMap<Integer, Layer> mLayers = new TreeMap<Integer, Layer>();
    protected Layer mMainLayer = getLayer(0);
    protected SpriteBatch mSpriteBatch;
    protected OrthographicCamera mCam;
    protected OrthographicCamera mUiCam;
    /**
     * How far the content is scrolled up: the view's bottom edge is at -mScrollY.
     */
    protected float mScrollY;
    private final Vector2 mTouchStart = new Vector2();
    private boolean mDragged = true;

    public Screen() {
    }

    public Layer getLayer(int depth) {
        Layer layer = mLayers.get(depth);
        if (layer == null) {
            layer = new Layer();
            mLayers.put(depth, layer);
        }
        return layer;
    }

    /**
     * Where back goes: null stays here.
     */
    public Screen createNewDefaultParent() {
        return null;
    }

    public final void init() {
        initImpl();
        initAfterTransitionImpl();
    }

    protected void initImpl() {
    }

    protected void initAfterTransitionImpl() {
    }

    public void update() {
    }

    public void updateCam() {
        if (mCam == null) {
            mCam = new OrthographicCamera();
            mUiCam = new OrthographicCamera();
            mUiCam.setToOrtho(false, Values.width, Values.height);
        }
        mCam.setToOrtho(false, Values.width, Values.height);
        mCam.position.y -= mScrollY;
        mCam.update();
    }

    public void render() {
        if (mSpriteBatch == null) {
            mSpriteBatch = new SpriteBatch();
        }
        updateCam();
        mSpriteBatch.setProjectionMatrix(mCam.combined);
        mSpriteBatch.begin();
        renderLayers(mSpriteBatch);
        mSpriteBatch.setProjectionMatrix(mUiCam.combined);
        renderUI(mSpriteBatch);
        renderPostUI(mSpriteBatch);
        mSpriteBatch.end();
    }

    protected void renderLayers(SpriteBatch spriteBatch) {
        for (Layer layer : mLayers.values()) {
            layer.render(spriteBatch);
        }
    }

    /**
     * Draws what does not scroll.
     */
    protected void renderUI(SpriteBatch spriteBatch) {
    }

    public void renderPostUI(SpriteBatch spriteBatch) {
    }

    public void goBack() {
        Screen parent = createNewDefaultParent();
        if (parent != null) {
            ScreenManager.ScreenManager.transitionToSubScreen(parent);
        }
    }

    public void handleMenuPress() {
    }

    public void onTouchEvent(Vector2 touchCoordinate, int pointer) {
        mTouchStart.set(touchCoordinate);
        mDragged = false;
    }

    public void onTouchDragEvent(Vector2 touchCoordinate, int pointer) {
        if (touchCoordinate.dst(mTouchStart) > TAP_SLOP) {
            mDragged = true;
        }
    }

    public void onTouchUpEvent(Vector2 touchCoordinate, int pointer) {
        if (!mDragged) {
            GameObject target = findTapTarget(touchCoordinate);
            if (target != null) {
                target.getEvent().action();
            }
        }
    }

    /**
     * The topmost visible object with an event under a point given in screen coordinates.
     */
    protected GameObject findTapTarget(Vector2 screenPoint) {
        for (Integer depth : mLayers.descendingKeySet()) {
            GameObject hit = findIn(mLayers.get(depth).getChildren(), screenPoint.x, screenPoint.y - mScrollY);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    protected static GameObject findIn(ArrayList<GameObject> objects, float x, float y) {
        for (int i = objects.size() - 1; i >= 0; i--) {
            GameObject o = objects.get(i);
            if (o.mVisible && o.getEvent() != null) {
                o.relayoutIfNeeded();
                Rectangle r = o.getBoundingRectangle();
                if (r.contains(x, y)) {
                    return o;
                }
            }
        }
        return null;
    }

    /**
     * After a pause each object binds its images again.
     */
    public void resume() {
        for (Layer layer : mLayers.values()) {
            for (GameObject o : layer.getChildren()) {
                o.resume();
            }
        }
    }

    public void pause() {
    }

    public void dispose() {
        if (mSpriteBatch != null) {
            mSpriteBatch.dispose();
        }
    }
}

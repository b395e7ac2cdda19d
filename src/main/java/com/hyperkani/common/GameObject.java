package com.hyperkani.common;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.hyperkani.common.layouts.AlignLayout;
import com.hyperkani.common.screens.Screen;

/**
 * Something drawn on a screen: placed by its layout, drawn in its layer's order, tapped through
 * its event.
 */
public abstract class GameObject {
    public boolean mVisible = true;
    protected final int mLayerNo;
    Layer mLayer;
    protected AlignLayout mLayout;
    private boolean mDirty;
    private int mLayoutCount;
    private int mHRefCount = -1, mVRefCount = -1;
    protected Event mEvent;

    protected GameObject(int layerNo, Screen screen) {
        mLayerNo = layerNo;
        if (screen != null) {
            screen.getLayer(layerNo).addChild(this);
        }
    }

    public int getLayerNo() {
        return mLayerNo;
    }

    public GameObject setLayout(AlignLayout layout) {
        mLayout = layout;
        mDirty = true;
        return this;
    }

    public void setDirty() {
        mDirty = true;
    }

    /**
     * Places the object again when its layout, its size or one of its reference objects changed.
     */
    public void relayoutIfNeeded() {
        if (mLayout == null) {
            return;
        }
        GameObject h = mLayout.getHorizontalRef(), v = mLayout.getVerticalRef();
        int hCount = refCount(h), vCount = refCount(v);
        if (mDirty || hCount != mHRefCount || vCount != mVRefCount) {
            mDirty = false;
            mHRefCount = hCount;
            mVRefCount = vCount;
            mLayout.place(this);
            mLayoutCount++;
        }
    }

    private static int refCount(GameObject ref) {
        if (ref == null) {
            return 0;
        }
        ref.relayoutIfNeeded();
        return ref.mLayoutCount;
    }

    public void setEvent(Event event) {
        mEvent = event;
    }

    public Event getEvent() {
        return mEvent;
    }

    public void removeFromLayer() {
        if (mLayer != null) {
            mLayer.removeChild(this);
        }
    }

    /**
     * Width over height before any layout, used by KEEPRATIO sizes.
     */
    public float getAspectRatio() {
        Rectangle r = getBoundingRectangle();
        return r.height == 0 ? 1f : r.width / r.height;
    }

    /**
     * Called by layouts: the new bottom-left corner and size. A MANUAL size passes the current one.
     */
    public abstract void setPlace(float x, float y, float w, float h);

    public abstract Rectangle getBoundingRectangle();

    /** Brings the layout up to date; an override calls it first. */
    public void update() {
        relayoutIfNeeded();
    }

    public void resume() {
    }

    public abstract void render(SpriteBatch batch);
}

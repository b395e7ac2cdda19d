/*
 * Keeps a vertical scroll offset for the screen's content and a list of fixed items sorted by
 * layer. initScrollable must run first to set the limits. A touch records its y, and each drag
 * moves the offset by the change in y, clamped to those limits. Taps reach the fixed items before
 * the content, and renderUI draws only the fixed items.
 */
package com.hyperkani.common.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.hyperkani.common.GameObject;
import com.hyperkani.common.Layer;

import java.util.ArrayList;

/**
 * Dragging up or down scrolls the content between the limits given to initScrollable. Fixed items
 * stay in place over it.
 */
public abstract class ScrollableScreenVertical extends Screen {
    /**
     * Kept in ascending getLayerNo() order by addFixedItem; items on the same layer stay in the
     * order they were added.
     */
    private final ArrayList<GameObject> mFixedItems = new ArrayList<GameObject>();
    /**
     * Scroll limits from initScrollable; each drag passes them back in so the new offset is
     * clamped the same way.
     */
    private float mMinScroll, mMaxScroll;
    /**
     * Touch y (y up) of the previous touch or drag event; each drag delta is measured from it.
     */
    private float mLastDragY;

    /**
     * Only vertical scrolling is done: horizontalToo is taken as false.
     */
    public ScrollableScreenVertical(boolean horizontalToo) {
    }

    /**
     * Fixed items are drawn and tapped above the scrolled content, in the order of their depth.
     */
    public void addFixedItem(GameObject item) {
        // Insertion step that walks back from the end past items on a higher layer. With layers
        // [1, 3, 3, 5] and a new 3, i stops at 3, so the new item goes after both existing 3s.
        int i = mFixedItems.size();
        while (i > 0 && mFixedItems.get(i - 1).getLayerNo() > item.getLayerNo()) {
            i--;
        }
        mFixedItems.add(i, item);
    }

    protected void initScrollable(float minScroll, float maxScroll, float startScroll) {
        mMinScroll = minScroll;
        mMaxScroll = maxScroll;
        // Clamps the start into [minScroll, maxScroll]: with limits 0 and 500, a start of 620
        // gives 500. If minScroll exceeds maxScroll, the result is minScroll.
        mScrollY = Math.max(minScroll, Math.min(maxScroll, startScroll));
    }

    public float getScrollY() {
        return mScrollY;
    }

    @Override
    public void onTouchEvent(Vector2 touchCoordinate, int pointer) {
        super.onTouchEvent(touchCoordinate, pointer);
        // Starts a new drag here; otherwise the first drag delta would be measured from an older
        // touch.
        mLastDragY = touchCoordinate.y;
    }

    @Override
    public void onTouchDragEvent(Vector2 touchCoordinate, int pointer) {
        super.onTouchDragEvent(touchCoordinate, pointer);
        // Scrolls by the y change since the last event, then clamps. With scroll 100, last y 300
        // and new y 340, the offset becomes 140; since y is up, dragging upward raises the offset.
        initScrollable(mMinScroll, mMaxScroll, mScrollY + touchCoordinate.y - mLastDragY);
        mLastDragY = touchCoordinate.y;
    }

    @Override
    protected GameObject findTapTarget(Vector2 screenPoint) {
        for (GameObject o : mFixedItems) {
            // Bounds are refreshed before the hit test so a pending relayout cannot leave a stale
            // rectangle.
            o.relayoutIfNeeded();
            if (o.mVisible && o.getBoundingRectangle().contains(screenPoint.x, screenPoint.y)) {
                // Any visible fixed item under the point shadows the content, and the tap is
                // resolved among the fixed items only.
                return findIn(mFixedItems, screenPoint.x, screenPoint.y);
            }
        }
        return super.findTapTarget(screenPoint);
    }

    @Override
    protected void renderUI(SpriteBatch spriteBatch) {
        // Drawn in list order, so lower layers go first and higher layers end up on top.
        for (int i = 0; i < mFixedItems.size(); i++) {
            Layer.renderObject(mFixedItems.get(i), spriteBatch);
        }
    }

    @Override
    public void resume() {
        super.resume();
        // Fixed items are resumed too, after the screen's own resume.
        for (GameObject o : mFixedItems) {
            o.resume();
        }
    }
}

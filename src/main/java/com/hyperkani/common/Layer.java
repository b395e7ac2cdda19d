package com.hyperkani.common;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

/**
 * The objects of one depth of a screen, drawn in the order they were added.
 */
public class Layer {
    final ArrayList<GameObject> mChildren = new ArrayList<GameObject>();

    public void addChild(GameObject child) {
        child.removeFromLayer();
        child.mLayer = this;
        mChildren.add(child);
    }

    void removeChild(GameObject child) {
        mChildren.remove(child);
        child.mLayer = null;
    }

    public ArrayList<GameObject> getChildren() {
        return mChildren;
    }

    /**
     * Each child is updated, which places it, and drawn when visible.
     */
    public void render(SpriteBatch batch) {
        for (int i = 0; i < mChildren.size(); i++) {
            renderObject(mChildren.get(i), batch);
        }
    }

    public static void renderObject(GameObject o, SpriteBatch batch) {
        o.update();
        if (o.mVisible) {
            o.render(batch);
        }
    }
}

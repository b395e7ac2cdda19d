package com.hyperkani.common;

import com.badlogic.gdx.math.Vector2;

/**
 * A polygon vertex with an edge type (e.g. IceFloe.EDGE_ROCKS).
 */
public class PolyPoint {

    public Vector2 v;
    public int type;

    public PolyPoint(float x, float y, int type) {
        v = new Vector2(x, y);
        this.type = type;
    }
}

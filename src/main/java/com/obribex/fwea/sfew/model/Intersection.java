/*
 * A record of a crossing point and the indices of the floe points on either side of it;
 * IceSplitter reads index1 to find where a cut meets the floe. copyFrom copies the point's values
 * but shares the two floe point references.
 */
package com.obribex.fwea.sfew.model;

import com.badlogic.gdx.math.Vector2;

/**
 * Where a line crosses the floe edge running from point index1 to point index2.
 */
public class Intersection {

    public Vector2 intersectionPoint = new Vector2();
    public int index1, index2;
    public Vector2 icefloePointOrNull1, icefloePointOrNull2;

    public Intersection() {
    }

    public Intersection(int index1, int index2, Vector2 point) {
        this.index1 = index1;
        this.index2 = index2;
        // Copies the values, so the caller may reuse its vector.
        intersectionPoint.set(point);
    }

    public void copyFrom(Intersection other) {
        intersectionPoint.set(other.intersectionPoint);
        index1 = other.index1;
        index2 = other.index2;
        icefloePointOrNull1 = other.icefloePointOrNull1;
        icefloePointOrNull2 = other.icefloePointOrNull2;
    }
}

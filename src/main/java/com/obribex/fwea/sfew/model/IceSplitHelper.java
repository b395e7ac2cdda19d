package com.obribex.fwea.sfew.model;

import com.badlogic.gdx.math.Intersector;
import com.hyperkani.common.Geometry;
import com.hyperkani.common.PolyPoint;

import java.util.ArrayList;

public class IceSplitHelper {

    static final float MIN_POINT_DISTANCE = 1f;
    static final float MIN_AREA = 1f;

    /**
     * At least 3 points, some area and no two edges crossing except neighbours at their shared point.
     */
    static boolean checkIceFloeIsLegal(ArrayList<PolyPoint> floe) {
        int n = floe.size();
        if (n < 3 || Geometry.GetAreaOfAPolygon(floe) < MIN_AREA)
            return false;
        for (int i = 0; i < n; i++) {
            for (int j = i + 2; j < n; j++) {
                if ((j + 1) % n != i && Intersector.intersectSegments(floe.get(i).v, floe.get(i + 1).v,
                        floe.get(j).v, floe.get((j + 1) % n).v, null))
                    return false;
            }
        }
        return true;
    }

    /**
     * Drops each point nearer than MIN_POINT_DISTANCE to the point before it (the last one wraps to the first).
     */
    static void removePointsTooNearEachOther(ArrayList<PolyPoint> floe) {
        for (int i = floe.size() - 1; i >= 0 && floe.size() > 1; i--) {
            int prev = (i == 0) ? floe.size() - 1 : i - 1;
            if (floe.get(i).v.dst(floe.get(prev).v) < MIN_POINT_DISTANCE)
                floe.remove(i);
        }
    }
}

/*
 * Checks pure rules without building the activity: stars from a slice count against a level's
 * limit, when a floe polygon is legal, pruning of near points, and Geometry's area, inside and
 * distance helpers. Polygons come from poly, with every edge EDGE_NORMAL.
 */
package com.obribex.fwea.sfew.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.hyperkani.common.Geometry;
import com.hyperkani.common.PolyPoint;
import java.util.ArrayList;
import java.util.Collections;
import org.junit.Test;

public class RulesTest {

    private static ArrayList<PolyPoint> poly(float... xy) {
        ArrayList<PolyPoint> points = new ArrayList<PolyPoint>();
        for (int i = 0; i < xy.length; i += 2)
            points.add(new PolyPoint(xy[i], xy[i + 1], IceFloe.EDGE_NORMAL));
        return points;
    }

    @Test
    public void starsBySlicesAgainstTheLevelsLimit() {
        // On level 1, slices of -1, 1, 2 and 3 give 0, 3, 2 and 1 stars. Level 18 allows more: 5
        // slices for 3 stars, 11 for 1.
        assertEquals(0, LevelCompletedStats.getAmountOfStarsOnly(1, -1));
        assertEquals(3, LevelCompletedStats.getAmountOfStarsOnly(1, 1));
        assertEquals(2, LevelCompletedStats.getAmountOfStarsOnly(1, 2));
        assertEquals(1, LevelCompletedStats.getAmountOfStarsOnly(1, 3));
        assertEquals(3, LevelCompletedStats.getAmountOfStarsOnly(18, 5));
        assertEquals(1, LevelCompletedStats.getAmountOfStarsOnly(18, 11));
    }

    @Test
    public void aFloeNeedsThreePointsAreaAndNoCrossingEdges() {
        assertTrue(IceSplitHelper.checkIceFloeIsLegal(poly(0, 0, 0, 10, 10, 10, 10, 0)));
        // The square's corners out of order form a bow tie whose edges cross. Two points are too
        // few, and three on a line enclose no area.
        assertFalse(IceSplitHelper.checkIceFloeIsLegal(poly(0, 0, 10, 10, 10, 0, 0, 10)));
        assertFalse(IceSplitHelper.checkIceFloeIsLegal(poly(0, 0, 10, 0)));
        assertFalse(IceSplitHelper.checkIceFloeIsLegal(poly(0, 0, 5, 0, 10, 0)));
        // One point of each pair 0.5 apart goes, leaving 4 of the 6.
        ArrayList<PolyPoint> near = poly(0, 0, 0, 10, .5f, 10, 10, 10, 10, 0, 0, .5f);
        IceSplitHelper.removePointsTooNearEachOther(near);
        assertEquals(4, near.size());
    }

    @Test
    public void polygonAreaInsideAndDistances() {
        ArrayList<PolyPoint> square = poly(0, 0, 0, 10, 10, 10, 10, 0);
        // The area is 100 for either winding.
        assertEquals(100, Geometry.GetAreaOfAPolygon(square), 0);
        Collections.reverse(square);
        assertEquals(100, Geometry.GetAreaOfAPolygon(square), 0);
        assertTrue(Geometry.IsInsidePolygon(square, new Vector2(5, 5)));
        assertFalse(Geometry.IsInsidePolygon(square, new Vector2(15, 5)));
        Vector2 a = new Vector2(0, 0), b = new Vector2(10, 0);
        // (5,3) is 3 straight off the segment. (13,4) lies past b, so its distance is to b itself:
        // sqrt(3*3 + 4*4) = 5.
        assertEquals(3, Geometry.PointDistanceFromLineSegment(new Vector2(5, 3), a, b), 1e-5f);
        assertEquals(5, Geometry.PointDistanceFromLineSegment(new Vector2(13, 4), a, b), 1e-5f);
        assertEquals(5, Geometry.DistanceBetweenPoints(a, new Vector2(3, 4)), 0);
    }
}

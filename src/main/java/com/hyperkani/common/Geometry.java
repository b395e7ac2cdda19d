/*
 * Static helpers for 2D geometry on libGDX Vector2 values and on polygons given as PolyPoint
 * lists. The helpers that take an out parameter write into a vector the caller supplies instead of
 * returning one.
 */
package com.hyperkani.common;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class Geometry {

    /**
     * Uses the shoelace formula: it sums the cross products of consecutive vertices, halves the
     * sum, and takes abs so either winding gives a positive area. Example: the square
     * (0,0),(2,0),(2,2),(0,2) sums 0+4+4+0 = 8, giving area 4.
     */
    public static float GetAreaOfAPolygon(ArrayList<PolyPoint> poly) {
        float sum = 0;
        int n = poly.size();
        for (int i = 0; i < n; i++) {
            // The modulo closes the polygon by pairing the last vertex with the first.
            Vector2 a = poly.get(i).v, b = poly.get((i + 1) % n).v;
            sum += a.x * b.y - b.x * a.y;
        }
        return Math.abs(sum / 2f);
    }

    public static void GetVector(Vector2 from, Vector2 to, Vector2 out) {
        out.set(to).sub(from);
    }

    public static float GetLengthOfVector(Vector2 v) {
        return v.len();
    }

    public static float GetLengthOfVector(Vector2 a, Vector2 b) {
        return a.dst(b);
    }

    public static void GetIdentityVector(Vector2 in, Vector2 outUnit) {
        outUnit.set(in).nor();
    }

    public static void GetIdentityVector(Vector2 from, Vector2 to, Vector2 outUnit) {
        outUnit.set(to).sub(from).nor();
    }

    /**
     * Even-odd rule: a ray to the right crosses the edges an odd number of times.
     */
    public static boolean IsInsidePolygon(ArrayList<PolyPoint> poly, Vector2 p) {
        boolean inside = false;
        int n = poly.size();
        // j trails i by one, starting at the last vertex, so each edge (j, i) is checked once.
        for (int i = 0, j = n - 1; i < n; j = i++) {
            Vector2 a = poly.get(i).v, b = poly.get(j).v;
            // The first test keeps only edges that cross p's height, which also keeps b.y - a.y
            // nonzero. The second test asks whether that crossing lies to the right of p.
            if ((a.y > p.y) != (b.y > p.y) && p.x < (b.x - a.x) * (p.y - a.y) / (b.y - a.y) + a.x)
                inside = !inside;
        }
        return inside;
    }

    public static float DistanceBetweenPoints(Vector2 a, Vector2 b) {
        return a.dst(b);
    }

    public static float PointDistanceFromLineSegment(Vector2 point, Vector2 a, Vector2 b) {
        return Intersector.distanceSegmentPoint(a, b, point);
    }

    /**
     * The average of the vertices.
     */
    public static void GetCenterPointOfAPolygon(ArrayList<PolyPoint> poly, Vector2 out) {
        out.set(0, 0);
        for (PolyPoint p : poly)
            out.add(p.v);
        out.scl(1f / poly.size());
    }

    public static void GetCenterOfVector(Vector2 a, Vector2 b, Vector2 out) {
        out.set(a).add(b).scl(.5f);
    }

    public static float GetAngle(float dx, float dy) {
        // atan2 takes dy first. The result is in degrees from -180 to 180, with 0 along +x.
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }
}

package com.obribex.fwea.sfew.model;

import com.badlogic.gdx.math.Vector2;
import com.hyperkani.common.Geometry;
import com.hyperkani.common.PolyPoint;

import java.util.ArrayList;

/**
 * Splits the floe along a cut: the larger piece stays, the other drowns.
 */
public class IceSplitter {

    Model mModel;
    /**
     * True while the last floe split has not been checked by makeSurePosIsDrowned.
     */
    boolean mSplitSinceCheck;

    IceSplitter(Model model) {
        mModel = model;
    }

    public void splitIceFlowWithPenguinCheck(ArrayList<Vector2> cutPointsInclusive, Intersection start, Intersection end, boolean penguinCheck) {
        IceFloe floe = mModel.mIcefloe;
        ArrayList<PolyPoint> a = new ArrayList<PolyPoint>(), b = new ArrayList<PolyPoint>();
        split(floe.getIceFloePoints(), cutPointsInclusive, start, end, a, b);
        ArrayList<PolyPoint> big = Geometry.GetAreaOfAPolygon(a) >= Geometry.GetAreaOfAPolygon(b) ? a : b;
        ArrayList<PolyPoint> small = (big == a) ? b : a;
        if (!IceSplitHelper.checkIceFloeIsLegal(small) || !floe.setNewIceFloe(big))
            return;
        mModel.mDrowningFloes.add(new IceFloeDrowning(floe, small));
        mSplitSinceCheck = true;
    }

    /**
     * If the floe kept the position, it sinks and the piece that drowned last stays instead.
     */
    public void makeSurePosIsDrowned(Vector2 posOrNull) {
        IceFloe floe = mModel.mIcefloe;
        ArrayList<IceFloeDrowning> drowning = mModel.mDrowningFloes;
        if (posOrNull != null && mSplitSinceCheck && floe.isInsideFloe(posOrNull)) {
            ArrayList<PolyPoint> old = floe.getIceFloePoints();
            floe.setNewIceFloe(drowning.remove(drowning.size() - 1).getIceFloeDrowningPoints());
            drowning.add(new IceFloeDrowning(floe, old));
        }
        mSplitSinceCheck = false;
    }

    /**
     * A cut across a piece that is already drowning makes two drowning pieces of it.
     */
    public void splitIceFloeFromDrowningFloe(ShapeCutter.IceCut cut, IceFloeDrowning drownFloe, boolean penguinCheck) {
        ArrayList<PolyPoint> a = new ArrayList<PolyPoint>(), b = new ArrayList<PolyPoint>();
        split(drownFloe.getIceFloeDrowningPoints(), cut.explodePointsInsideInclusive, cut.explodeIntersectionStart,
                cut.explodeIntersectionEnd, a, b);
        if (!IceSplitHelper.checkIceFloeIsLegal(a) || !IceSplitHelper.checkIceFloeIsLegal(b))
            return;
        drownFloe.dispose();
        mModel.mDrowningFloes.remove(drownFloe);
        mModel.mDrowningFloes.add(new IceFloeDrowning(mModel.mIcefloe, a));
        mModel.mDrowningFloes.add(new IceFloeDrowning(mModel.mIcefloe, b));
    }

    /**
     * Piece a runs along the floe from start to end and back along the cut, piece b from end to
     * start and along the cut, so both stay clockwise.
     */
    static void split(ArrayList<PolyPoint> floe, ArrayList<Vector2> cut, Intersection start, Intersection end,
                      ArrayList<PolyPoint> a, ArrayList<PolyPoint> b) {
        int n = floe.size(), i = start.index1, j = end.index1, c = cut.size() - 1;
        int countA = (j - i + n) % n;
        // both ends on one edge: the piece between them has no floe points unless end comes first
        if (i == j && floe.get(i).v.dst(start.intersectionPoint) > floe.get(i).v.dst(end.intersectionPoint))
            countA = n;
        PolyPoint s = new PolyPoint(start.intersectionPoint.x, start.intersectionPoint.y, cutPointType(floe, i, c));
        PolyPoint e = new PolyPoint(end.intersectionPoint.x, end.intersectionPoint.y, cutPointType(floe, j, c));
        a.add(s);
        for (int k = 1; k <= countA; k++)
            a.add(floe.get((i + k) % n));
        a.add(e);
        for (int k = c - 1; k > 0; k--)
            a.add(new PolyPoint(cut.get(k).x, cut.get(k).y, IceFloe.EDGE_NORMAL));
        b.add(e);
        for (int k = 1; k <= n - countA; k++)
            b.add(floe.get((j + k) % n));
        b.add(s);
        for (int k = 1; k < c; k++)
            b.add(new PolyPoint(cut.get(k).x, cut.get(k).y, IceFloe.EDGE_NORMAL));
        IceSplitHelper.removePointsTooNearEachOther(a);
        IceSplitHelper.removePointsTooNearEachOther(b);
    }

    /**
     * A cut point on a rock edge keeps the rocks, unless the cut is a single segment that would
     * become a rock edge itself.
     */
    private static int cutPointType(ArrayList<PolyPoint> floe, int edge, int cutSegments) {
        boolean rocks = floe.get(edge).type == IceFloe.EDGE_ROCKS && floe.get((edge + 1) % floe.size()).type == IceFloe.EDGE_ROCKS;
        return (rocks && cutSegments > 1) ? IceFloe.EDGE_ROCKS : IceFloe.EDGE_NORMAL;
    }
}

/*
 * Walks the cut polyline as a closed loop, asking the ice floe which segment crosses an ice edge.
 * Returns the index of that segment's end point, or -1 after one full loop, and optionally
 * collects the points passed.
 */
package com.obribex.fwea.sfew.model;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class ShapeCutterHelper {

	private static int getNextCutIndex(ArrayList<Vector2> mCutPoints, int i) {
		int nextI = i + 1;
		nextI = (nextI >= mCutPoints.size()) ? 0 : nextI;
		return nextI;
	}

	public static int getNextIceCut(Model mModel, ArrayList<Vector2> mCutPoints, Vector2 startPos, int nextIndex, Intersection resultIntersection,
			ArrayList<Vector2> cutPointsInsideExclusive, Intersection prevIceCutOrNull) {
		// find next ice cut index & intersection
		Vector2 p1 = startPos;
		// Starting at nextIndex - 1 makes the first segment run from startPos to point nextIndex.
		// The loop stops when the next index would wrap back to nextIndex.
		for (int i = nextIndex - 1;; p1 = mCutPoints.get(i)) {
			Vector2 p2 = mCutPoints.get(i = getNextCutIndex(mCutPoints, i));
			if (mModel.mIcefloe.getIceEdgeThatCutsLine(p1, p2, resultIntersection, prevIceCutOrNull)) {
				return i;
			}
			if (cutPointsInsideExclusive != null) {
				cutPointsInsideExclusive.add(p2);
			}
			if (getNextCutIndex(mCutPoints, i) == nextIndex) {
				break;
			}
		}
		return -1;
	}
}

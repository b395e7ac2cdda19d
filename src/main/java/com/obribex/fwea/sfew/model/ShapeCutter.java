package com.obribex.fwea.sfew.model;

import com.badlogic.gdx.math.Vector2;
import com.obribex.fwea.sfew.Assets;
import com.hyperkani.common.Geometry;
import com.hyperkani.common.PolyPoint;

import java.util.ArrayList;

/**
 * Cuts the ice floe along the polyline mCutPoints. Each crossing of the floe edge flips the path
 * between ice and water, and every stretch between two crossings becomes an IceCut.
 */
public class ShapeCutter {

	public enum CutType {
		Ice,
		Water;
	}

	Model mModel;

	ArrayList<Vector2> mCutPoints;
	ArrayList<IceCut> mIceCuts = new ArrayList<ShapeCutter.IceCut>();
	/**
	 * Cuts are collected once per instance, and later calls reuse mIceCuts.
	 */
	boolean alreadyGotIceCuts = false;

	public static class IceCut {
		IceCut() {
		}

		public CutType cutType;
		public int nextIndexInStart;
		public int nextIndexInResult;

		public Intersection explodeIntersectionStart = new Intersection();
		public Intersection explodeIntersectionEnd = new Intersection();
		public ArrayList<Vector2> explodePointsInsideInclusive = new ArrayList<Vector2>();
	}

	Intersection mFirstIntersection;

	public ShapeCutter(ArrayList<Vector2> cutPoints, Model model) {
		mCutPoints = cutPoints;
		mModel = model;
	}

	/**
	 * @param startSect
	 *            start intersection
	 * @param nextIndexOfStartIntersection
	 *            index in the cut points to start searching for the end
	 *            intersection from
	 * @return the cut found OR null if none was found or the cut ends at the
	 *         first intersection
	 */
	private IceCut getNextIceCut_FromStartPos(Intersection startSect, int nextIndexOfStartIntersection, boolean currentCutIsInside) {
		IceCut emptyCutToSaveTo = new IceCut();
		emptyCutToSaveTo.cutType = (currentCutIsInside) ? CutType.Ice : CutType.Water;

		emptyCutToSaveTo.explodeIntersectionStart.copyFrom(startSect);
		emptyCutToSaveTo.nextIndexInStart = nextIndexOfStartIntersection;
		emptyCutToSaveTo.nextIndexInResult = ShapeCutterHelper
				.getNextIceCut(mModel, mCutPoints, startSect.intersectionPoint, nextIndexOfStartIntersection,
						emptyCutToSaveTo.explodeIntersectionEnd,
						emptyCutToSaveTo.explodePointsInsideInclusive, startSect);

		if (emptyCutToSaveTo.nextIndexInResult < 0) {
			emptyCutToSaveTo = null;
		} else {
			mIceCuts.add(emptyCutToSaveTo);
			// The start goes in front and the end at the back, so the list runs from start to end
			// intersection inclusive.
			emptyCutToSaveTo.explodePointsInsideInclusive.add(0, emptyCutToSaveTo.explodeIntersectionStart.intersectionPoint);
			emptyCutToSaveTo.explodePointsInsideInclusive.add(emptyCutToSaveTo.explodeIntersectionEnd.intersectionPoint);
			// If the path has come back to the first intersection (same point within 0.01, same
			// edge indices), returning null ends the loop. The cut has already been added to
			// mIceCuts by then.
			if (mFirstIntersection.intersectionPoint.epsilonEquals(emptyCutToSaveTo.explodeIntersectionEnd.intersectionPoint, 0.01f) &&
					(mFirstIntersection.index1 == emptyCutToSaveTo.explodeIntersectionEnd.index1 &&
							(mFirstIntersection.index2 == emptyCutToSaveTo.explodeIntersectionEnd.index2))) {
				emptyCutToSaveTo = null;
			}
		}
		return emptyCutToSaveTo;
	}

	private boolean hasFirstIceCut() {
		if (mCutPoints.size() < 2) {
			return false;
		}
		Intersection tmpFirstIntersection = new Intersection();
		// Uses a throwaway intersection and no point list, so canCut leaves mFirstIntersection and
		// mIceCuts untouched.
		int nextIndex = ShapeCutterHelper.getNextIceCut(mModel, mCutPoints, mCutPoints.get(0), 1, tmpFirstIntersection, null, null);
		if (nextIndex < 0) {
			return false;
		}
		return true;
	}

	/**
	 * Puts the ice cuts in the instance var
	 * ArrayList<IceCut> mIceCuts. Changes mIceCuts and mFirstIntersection!
	 */
	private void getAllIceCuts() {
		if (alreadyGotIceCuts) {
			return;
		}
		alreadyGotIceCuts = true;
		if (mCutPoints.size() < 2) {
			return;
		}
		boolean isStartPointInside = mModel.mIcefloe.isInsideFloe(mCutPoints.get(0));

		mFirstIntersection = new Intersection();
		int nextIndex = ShapeCutterHelper.getNextIceCut(mModel, mCutPoints, mCutPoints.get(0), 1, mFirstIntersection, null, null);
		Intersection tmpIntersection = mFirstIntersection;

		if (nextIndex >= 0) {
			// Got first cut
		} else {
			// First cut not found!
			return;
		}
		boolean currentCutIsInside;

		// Starting inside the floe means the stretch after the first crossing is water, and
		// starting outside means it is ice.
		if (isStartPointInside) {
			currentCutIsInside = false;
		} else {
			currentCutIsInside = true;
		}

		IceCut newCut = null;
		do {
			newCut = getNextIceCut_FromStartPos(tmpIntersection, nextIndex, currentCutIsInside);

			if (currentCutIsInside) {
				currentCutIsInside = false;
			} else {
				currentCutIsInside = true;
			}

			if (newCut == null) {
				break;
			} else {
				if (newCut.nextIndexInResult >= 0 == false) {
					break;
				}
				nextIndex = newCut.nextIndexInResult;
				tmpIntersection = newCut.explodeIntersectionEnd;
			}
		} while (true);
	}

	public boolean canCut() {
		return hasFirstIceCut();
	}

	/**
	 * @param centerPosThatNeedsToBeCutOrNull
	 *            a position that has to be underwater. If it's not underwater
	 *            and it could've been underwater with this cut, the next of the
	 *            cuts is cut instead until it is underwater
	 * @return true if there were ice cuts to cut
	 */
	public boolean tryToCut(Vector2 centerPosThatNeedsToBeCutOrNull) {
		getAllIceCuts();
		// Keep only the cuts that go through ice
		for (int i = mIceCuts.size() - 1; i >= 0; i--) {
			if (mIceCuts.get(i).cutType != CutType.Ice) {
				// iterating backwards keeps the remaining indexes valid
				mIceCuts.remove(i);
			}
		}
		int cutCount = mIceCuts.size();
		boolean isFirst = true;
		// The first ice cut splits the floe with its stored indexes. Splits change the floe's
		// points, so later cuts re-find their edges first and are skipped here when that lookup
		// already handled them.
		for (int i = 0; i < cutCount; i++) {
			IceCut cut = mIceCuts.get(i);
			if (isFirst || !fixCutIndexes_trueIfHandledCutAlready(cut)) {
				mModel.mIceSplitter.splitIceFlowWithPenguinCheck(cut.explodePointsInsideInclusive, cut.explodeIntersectionStart,
						cut.explodeIntersectionEnd, false);
				isFirst = false;
			}
		}

		// Runs even when there were no ice cuts.
		mModel.mIceSplitter.makeSurePosIsDrowned(centerPosThatNeedsToBeCutOrNull);
		return (cutCount > 0);
	}

	/**
	 * Returns false when both ends lie on edges of the current floe, so the caller splits it.
	 * Otherwise it looks for one drowning floe holding both ends, splits that floe and returns
	 * true. True is also returned when no floe matches.
	 */
	private boolean fixCutIndexes_trueIfHandledCutAlready(IceCut cut) {
		boolean startFound = false;
		boolean endFound = false;
		if (mModel.mDrowningFloes.size() > 0) {
			mModel.mDrowningFloes.get(0).print("ICE FLOW DROWN");
		}
		// First compare to the current ice floe
		ArrayList<PolyPoint> arr = mModel.mIcefloe.getIceFloePoints();

		int floePointCount = arr.size();
		for (int j = 0; j < floePointCount; j++) {
			int nextJ = j + 1;
			// Wraps to 0 so the last edge closes the polygon.
			if (nextJ >= floePointCount) {
				nextJ = 0;
			}

			PolyPoint p = arr.get(j);
			PolyPoint p2 = arr.get(nextJ);

			if (!startFound) {
				// An end matches an edge only if it lies on it within 0.0001 and one edge end
				// equals the floe point stored in the intersection.
				if (Geometry.PointDistanceFromLineSegment(cut.explodeIntersectionStart.intersectionPoint, p.v, p2.v) < 0.0001f) {
					// we found the index
					boolean p1eq = p.v.epsilonEquals(cut.explodeIntersectionStart.icefloePointOrNull1, 0.0001f);
					boolean p2eq = p2.v.epsilonEquals(cut.explodeIntersectionStart.icefloePointOrNull2, 0.0001f);
					if (p1eq || p2eq) {
						cut.explodeIntersectionStart.index1 = j;
						cut.explodeIntersectionStart.index2 = nextJ;
						startFound = true;
					}
				}
			}
			if (!endFound) {
				if (Geometry.PointDistanceFromLineSegment(cut.explodeIntersectionEnd.intersectionPoint, p.v, p2.v) < 0.0001f) {
					// we found the index
					boolean p1eq = p.v.epsilonEquals(cut.explodeIntersectionEnd.icefloePointOrNull1, 0.0001f);
					boolean p2eq = p2.v.epsilonEquals(cut.explodeIntersectionEnd.icefloePointOrNull2, 0.0001f);
					if (p1eq || p2eq) {
						cut.explodeIntersectionEnd.index1 = j;
						cut.explodeIntersectionEnd.index2 = nextJ;
						endFound = true;
					}
				}
			}
		}

		// Now second case: the cut can be between 2 ice floes!
		if (startFound && endFound) {
			return false;
		} else {
			if (startFound || endFound) {
				Assets.log("ERROR! Wut, only start or end found but not both?");
			}
		}
		// We continue, this should be a cut between two or more ice floes!

		// Lets add comparison between icefloe AND each drowning floe!
		for (int i = 0; i < mModel.mDrowningFloes.size(); i++) {
			IceFloeDrowning drownFloe = mModel.mDrowningFloes.get(i);
			ArrayList<PolyPoint> arrDrown = drownFloe.getIceFloeDrowningPoints();

			int sizeDrown = arrDrown.size();
			// Flags reset for each drowning floe, so both ends must be on the same one. Here only
			// the distance to the edge is checked.
			startFound = false;
			endFound = false;
			for (int k = 0; k < sizeDrown; k++) {
				int nextK = k + 1;
				if (nextK >= sizeDrown) {
					nextK = 0;
				}

				PolyPoint p = arrDrown.get(k);
				PolyPoint p2 = arrDrown.get(nextK);

				if (!startFound) {
					if (Geometry.PointDistanceFromLineSegment(cut.explodeIntersectionStart.intersectionPoint, p.v, p2.v) < 0.0001f) {
						// we found the index
						cut.explodeIntersectionStart.index1 = k;
						cut.explodeIntersectionStart.index2 = nextK;
						startFound = true;
					}
				}
				if (!endFound) {
					if (Geometry.PointDistanceFromLineSegment(cut.explodeIntersectionEnd.intersectionPoint, p.v, p2.v) < 0.0001f) {
						// we found the index
						cut.explodeIntersectionEnd.index1 = k;
						cut.explodeIntersectionEnd.index2 = nextK;
						endFound = true;
					}
				}
			}
			if ((startFound == true) && (endFound == true)) {
				mModel.mIceSplitter.splitIceFloeFromDrowningFloe(cut, drownFloe, false);
				return true;
			}
		}
		Assets.log("ERROR: Error in trying to cut explosion ice");

		return true;
	}

}

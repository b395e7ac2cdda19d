/*
 * Builds an eight-vertex polygon approximating a circle around the blast centre and passes it to a
 * ShapeCutter. As an Event, action() performs the cut at the stored centre, and canExplode lets
 * callers check beforehand whether a cut is possible.
 */
package com.obribex.fwea.sfew.model;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.hyperkani.common.Event;

import java.util.ArrayList;

public class ExplosionHandler implements Event {

    ArrayList<Vector2> mExplodePoints = new ArrayList<Vector2>();
    Vector2 mCenterPosNeedsToBeCut = new Vector2();

    ShapeCutter mShapeCutter;

    public ExplosionHandler(Model model, Vector2 centerPos, float explodeRadiusSize) {
        // The centre is copied into this object's own vector, so later changes to the caller's
        // vector do not move the cut.
        mCenterPosNeedsToBeCut.set(centerPos);
        generateExplodePoints(centerPos, explodeRadiusSize);
        mShapeCutter = new ShapeCutter(mExplodePoints, model);
    }

    public boolean canExplode() {
        return mShapeCutter.canCut();
    }

    public void tryToExplode() {
        mShapeCutter.tryToCut(mCenterPosNeedsToBeCut);
    }

    private void generateExplodePoints(Vector2 centerPos, float explodeRadiusSize) {
        //we create a circle polygon with clockwise vertices
        float r = explodeRadiusSize;
        int pointsAmount = 4 * 2;
        for (int i = 0; i < pointsAmount; i++) {
            // Adding PI to the angle starts the vertices at the bottom. With centre (cx, cy), i=0
            // gives (cx, cy-r), and i=2 gives fi=PI/2 and so (cx-r, cy).
            float fi = (2.f * MathUtils.PI * i) / pointsAmount;
            float x = r * MathUtils.sin(fi + MathUtils.PI) + centerPos.x;
            float y = r * MathUtils.cos(fi + MathUtils.PI) + centerPos.y;
            mExplodePoints.add(new Vector2(x, y));

        }
    }

    @Override
    public void action() {
        tryToExplode();
    }
}

/*
 * startAnim records the sprite's position and a direction a quarter turn from its rotation. Each
 * update then moves the sprite along that direction and lowers its alpha, both in step with
 * elapsed time, until TIME_S seconds have passed.
 */
package com.obribex.fwea.sfew.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.hyperkani.common.GameObjectSprite;
import com.hyperkani.common.Values;
import com.hyperkani.common.interfaces.IAnimator;

/**
 * Moves an edge wave away from its edge, square to the sprite's rotation, fading it out.
 */
public class MoveAnimator implements IAnimator {
    static final float TIME_S = 1.2f;
    static final float DISTANCE = 30f;
    private GameObjectSprite mTarget;
    private float mTime, mStartX, mStartY, mDirX, mDirY;

    @Override
    public void update() {
        mTime += Gdx.graphics.getDeltaTime();
        // Progress is clamped to 1. At 0.6 s, p is 0.5, so the sprite is halfway and its alpha is
        // 0.5; past 1.2 s it stays at full distance with alpha 0.
        float p = Math.min(1f, mTime / TIME_S);
        float d = Values.transform(DISTANCE) * p;
        mTarget.mSprite.setPosition(mStartX + mDirX * d, mStartY + mDirY * d);
        mTarget.mSprite.setColor(1, 1, 1, 1 - p);
    }

    @Override
    public void startAnim(GameObjectSprite target) {
        // startAnim must run before update, which reads mTarget.
        mTarget = target;
        mTime = 0;
        mStartX = target.mSprite.getX();
        mStartY = target.mSprite.getY();
        // Rotation 0 gives angle 90 and direction (0, 1), straight up.
        float angle = target.mSprite.getRotation() + 90;
        mDirX = MathUtils.cosDeg(angle);
        mDirY = MathUtils.sinDeg(angle);
    }

    @Override
    public boolean isFinished() {
        return mTime >= TIME_S;
    }
}

/*
 * Animates one wave from its stepper's percentage. Scale is 1 + percentage * sizeChange, alpha
 * equals percentage, y is startY + percentage * yChange, and x drifts by xSpeed on every update.
 * For example, with sizeChange 1.69 and percentage 0.5, scale is 1.845. startAnim must run before
 * update because it sets mTarget and the start values.
 */
package com.obribex.fwea.sfew.graphics;

import com.badlogic.gdx.math.MathUtils;
import com.hyperkani.common.GameObjectSprite;
import com.hyperkani.common.Values;
import com.hyperkani.common.animation.AnimationStepper;
import com.hyperkani.common.interfaces.IAnimator;

/**
 * Animates a single water wave.
 */
public class WaveAnimator implements IAnimator {
    GameObjectSprite mTarget;

    float startSize;
    float alpha;
    int mFinishedTimes;

    float yChange;
    AnimationStepper animStepper;
    float percentageOfstartSize;
    float xSpeed;
    private float startY;
    float sizeChange;

    /**
     * Animate waves appearing + moving
     * @param timeSpanSeconds
     * @param sizeChangePercentage
     */
    public WaveAnimator(float timeSpanSeconds, float sizeChangePercentage) {
        super();

        animStepper = new AnimationStepper(timeSpanSeconds, 0, AnimationStepper.Direction.Growing);
        sizeChange = sizeChangePercentage;
        alpha = 0;
        mFinishedTimes = 0;
    }

    @Override
    public void update() {
        if (animStepper.update()) {
            mFinishedTimes++;
        }

        percentageOfstartSize = 1 + animStepper.percentage * sizeChange;
        mTarget.mSprite.setScale(percentageOfstartSize);

        alpha = animStepper.percentage;

        mTarget.mSprite.setColor(1, 1, 1, alpha);
        mTarget.mSprite.setPosition(mTarget.mSprite.getX() + xSpeed, startY + (animStepper.percentage * yChange));
    }

    @Override
    public void startAnim(GameObjectSprite target) {
        mTarget = target;
        mTarget.relayoutIfNeeded();
        startSize = mTarget.getBoundingRectangle().width;

        //go up
        startY = mTarget.mSprite.getY();

        mFinishedTimes = 0;

        yChange = Values.height * 0.01f * MathUtils.random(0.8f, 1.2f);

        //Random left or right
        float xMove;
        // The integer random(0, 2) yields 0, 1 or 2, so one wave in three drifts left, and more
        // slowly than rightward ones.
        boolean goLeft = MathUtils.random(0, 2) == 0;
        if (goLeft) {
            xMove = MathUtils.random(-.4f, -.3f);
        } else {
            xMove = MathUtils.random(0.6f, 1.2f);
        }

        // For example, a screen width of 800 and xMove 1 gives 1.6 units per update.
        xSpeed = Values.width * 0.002f * xMove;
    }

    @Override
    public boolean isFinished() {
        // The stepper must report completion twice before the wave counts as finished.
        return mFinishedTimes > 1;
    }
}

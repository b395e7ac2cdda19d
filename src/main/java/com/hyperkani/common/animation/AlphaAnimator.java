/*
 * Drives a sprite's alpha from an AnimationStepper that starts at 0. It maps the stepper's
 * percentage into the range from start to end, then maps that into the range from minAlpha to
 * maxAlpha. Once the stepper first reaches an end it is no longer stepped, and the end value
 * holds.
 */
package com.hyperkani.common.animation;

import com.hyperkani.common.GameObjectSprite;
import com.hyperkani.common.interfaces.IAnimator;

/**
 * Fades a sprite once: the stepper runs from start to end, and alpha follows from minAlpha to
 * maxAlpha.
 */
public class AlphaAnimator implements IAnimator {
    private final AnimationStepper mStepper;
    private final float mMaxAlpha, mMinAlpha, mStart, mEnd;
    private GameObjectSprite mTarget;
    private boolean mFinished;

    public AlphaAnimator(float timeSpanSeconds, float maxAlpha, float minAlpha, float start, float end,
            AnimationStepper.Direction direction) {
        mStepper = new AnimationStepper(timeSpanSeconds, 0, direction);
        mMaxAlpha = maxAlpha;
        mMinAlpha = minAlpha;
        mStart = start;
        mEnd = end;
    }

    @Override
    public void update() {
        if (!mFinished) {
            mFinished = mStepper.update();
        }
        // Example: start 0, end 1, percentage 0.25 and alpha from 0.2 to 1 give 0.2 + 0.8 * 0.25 =
        // 0.4.
        float p = mFinished ? mEnd : mStart + (mEnd - mStart) * mStepper.percentage;
        mTarget.mSprite.setColor(1, 1, 1, mMinAlpha + (mMaxAlpha - mMinAlpha) * p);
    }

    @Override
    public void startAnim(GameObjectSprite target) {
        mTarget = target;
    }

    @Override
    public boolean isFinished() {
        return mFinished;
    }
}

/*
 * Each update moves percentage by frame time divided by the span, clamps it at 1 or 0, and
 * reverses direction there. Repeated calls therefore bounce between the two ends.
 */
package com.hyperkani.common.animation;

import com.badlogic.gdx.Gdx;

/**
 * Steps percentage between 0 and 1 over the time span, turning at each end.
 */
public class AnimationStepper {
    public enum Direction {
        Growing, Shrinking
    }

    public float percentage;
    private final float mTimeSpanSeconds;
    private Direction mDirection;

    public AnimationStepper(float timeSpanSeconds, float start, Direction direction) {
        mTimeSpanSeconds = timeSpanSeconds;
        percentage = start;
        mDirection = direction;
    }

    /**
     * Returns true when an end was reached this step.
     */
    public boolean update() {
        // Example: a 0.5 s span at 1/60 s per frame steps about 0.033, reaching 1 from 0 in 30
        // frames.
        float step = Gdx.graphics.getDeltaTime() / mTimeSpanSeconds;
        if (mDirection == Direction.Growing) {
            percentage += step;
            if (percentage >= 1f) {
                percentage = 1f;
                // Turning here lets the same stepper run back without a reset.
                mDirection = Direction.Shrinking;
                return true;
            }
        } else {
            percentage -= step;
            if (percentage <= 0f) {
                percentage = 0f;
                mDirection = Direction.Growing;
                return true;
            }
        }
        return false;
    }
}

/*
 * Holds a sprite and a looping list of atlas regions, starting on the first region at the given
 * position. Each updateAnimation call adds the frame time and swaps in the next region once a
 * frame's time is used up.
 */
package com.obribex.fwea.sfew.graphics;

import com.badlogic.gdx.Gdx;
import com.hyperkani.common.GameObjectSprite;
import com.hyperkani.generated.AtlasAssets.GameAtlasRegion;

/**
 * A sprite that steps through its frames, each shown for frameSeconds.
 */
public class AnimatedObjectRegion {
    public GameObjectSprite wsprite;
    private final GameAtlasRegion[] mFrames;
    private final float mFrameSeconds;
    private float mTime;
    private int mFrame;

    public AnimatedObjectRegion(float x, float y, float frameSeconds, GameAtlasRegion[] frames) {
        mFrames = frames;
        mFrameSeconds = frameSeconds;
        // frames must hold at least one region.
        wsprite = new GameObjectSprite(frames[0]);
        wsprite.mSprite.setPosition(x, y);
    }

    public void updateAnimation() {
        mTime += Gdx.graphics.getDeltaTime();
        // At most one frame advances per call, and the leftover time is kept. With 0.1 s frames,
        // 0.08 s stored plus a 0.05 s delta leaves 0.03 s.
        if (mTime >= mFrameSeconds) {
            mTime -= mFrameSeconds;
            // Wraps around: with three frames, frame 2 is followed by frame 0.
            mFrame = (mFrame + 1) % mFrames.length;
            wsprite.setRegion(mFrames[mFrame]);
        }
    }
}

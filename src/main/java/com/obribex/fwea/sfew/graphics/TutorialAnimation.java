/*
 * Plays the eight-frame tutorial sequence in TUT_ANIM at the given position, with its sprite width
 * set from TUTSIZE through Values.transform and the aspect ratio kept. update only advances the
 * inherited animation, so the owner must keep calling it for frames to change.
 */
package com.obribex.fwea.sfew.graphics;

import com.hyperkani.common.Values;
import com.hyperkani.generated.AtlasAssets.GameAtlasRegion;

/**
 * Tutorial animation.
 */
public class TutorialAnimation extends AnimatedObjectRegion {
    public static final float TUTSIZE = 250;

    //all animation frames
    static GameAtlasRegion[] TUT_ANIM = new GameAtlasRegion[]{
            GameAtlasRegion.TUT11,
            GameAtlasRegion.TUT12,
            GameAtlasRegion.TUT13,
            GameAtlasRegion.TUT14,
            GameAtlasRegion.TUT15,
            GameAtlasRegion.TUT16,
            GameAtlasRegion.TUT17,
            GameAtlasRegion.TUT18
    };

    public TutorialAnimation(float x, float y) {
        super(x, y, .6f, TUT_ANIM);
        wsprite.setWidthKeepRatio(Values.transform(TUTSIZE));
    }

    public void update() {
        updateAnimation();
    }
}

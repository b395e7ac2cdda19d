/*
 * Moves a three-frame whale right by speed each update. Once it passes the right edge, it
 * reappears left of the screen at a random height. The static lastWhaleY is shared by all whales
 * and keeps a new row at least one sprite height from the last one chosen.
 */
package com.obribex.fwea.sfew.graphics;

import com.badlogic.gdx.math.MathUtils;
import com.hyperkani.common.Values;
import com.hyperkani.generated.AtlasAssets.GameAtlasRegion;

/**
 * Whale swimming across the screen.
 */
public class Whale extends AnimatedObjectRegion {
    float speed;
    float x;
    float y;
    public static float lastWhaleY;
    public static final float WHALESIZE = 160;

    //all animation frames
    static GameAtlasRegion[] WHALE_ANIM = new GameAtlasRegion[]{
            GameAtlasRegion.V001,
            GameAtlasRegion.V002,
            GameAtlasRegion.V003,
    };

    public Whale(float x, float y) {
        super(x, y, .15f, WHALE_ANIM);
        // For example, a screen width of 800 gives 3.2 units per update.
        speed = Values.width/250F;
        wsprite.setWidthKeepRatio(Values.transform(WHALESIZE));
        wsprite.mSprite.setRotation(180);

        this.x = x;
        this.y = y;

        lastWhaleY = y;
    }

    public void update() {
        updateAnimation();

        x += speed;
        // Wraps only once x is a full sprite width beyond the screen width. It then restarts 20%
        // to 50% of the width off the left edge.
        if (x - wsprite.mSprite.getWidth() >= Values.width) {
            x = -(MathUtils.random(Values.width * 0.2f, Values.width * 0.5f));
            y = MathUtils.random(-Values.height * 0.1f,Values.height * 1.1f);

            //not on same row
            if (Math.abs(lastWhaleY - y) < wsprite.mSprite.getHeight()) {
                if (y < lastWhaleY) {
                    y -= wsprite.mSprite.getHeight();
                } else {
                    y += wsprite.mSprite.getHeight();
                }
            }
            lastWhaleY = y;
        }
        wsprite.mSprite.setPosition(x, y);
    }
}

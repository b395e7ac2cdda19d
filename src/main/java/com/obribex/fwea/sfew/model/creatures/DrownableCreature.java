/*
 * Walks a seal across the floe once per update: it steers toward the model's follow target when
 * there is one and reverses its heading when the next step would leave the floe. After it starts
 * drowning, updateDrowning is called instead, and the seal drifts with its piece and fades out.
 * The model's speed factor scales each step and its size factor scales the drawn width, while
 * alpha both fades and shrinks the sprite.
 */
package com.obribex.fwea.sfew.model.creatures;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.obribex.fwea.sfew.model.Model;
import com.hyperkani.common.GameObjectSprite;
import com.hyperkani.common.Values;
import com.hyperkani.generated.AtlasAssets;

/**
 * A seal that walks on the floe and turns back at its edge. Sizes and speeds are in level units.
 */
public class DrownableCreature {

    static final float SIZE = 40f;
    static final float SPEED = 30f;

    public Vector2 mPos;
    /**
     * Drift of the drowning piece it sinks with, per update.
     */
    public Vector2 mDrift;
    public float mAlpha = 1f;
    float mScale = 1f;
    /**
     * Starts as a unit vector in a random direction, so every seal wanders its own way until a
     * target or an edge turns it.
     */
    Vector2 mDir = new Vector2(1, 0).rotate(MathUtils.random(360f));
    Vector2 mNext = new Vector2();
    GameObjectSprite mSprite = new GameObjectSprite(AtlasAssets.GameAtlasRegion.SEAL);

    public DrownableCreature(Vector2 pos) {
        mPos = new Vector2(pos);
    }

    public void update(Model model) {
        // The heading turns toward the target only while the seal is more than one unit away;
        // nearer than that it keeps its old heading and does not normalize a near-zero difference.
        if (model.mFollowTarget != null && mPos.dst(model.mFollowTarget) > 1f)
            mDir.set(model.mFollowTarget).sub(mPos).nor();
        // The step is frame-time based, so a speed factor of 0 (FreezeSeals) gives a step of 0 and
        // the seal stands still.
        float step = SPEED * Values.ZOOM_FACTOR * model.mSpeedFactor * Gdx.graphics.getDeltaTime();
        mNext.set(mDir).scl(step).add(mPos);
        // A step that would leave the floe is not taken, and the reversed heading takes the seal
        // back inward on the next update.
        if (model.mIcefloe.isInsideFloe(mNext))
            mPos.set(mNext);
        else
            mDir.scl(-1);
        mScale = model.mSizeFactor;
    }

    public void updateDrowning() {
        mPos.add(mDrift);
        // Alpha drops by one per second and is clamped at 0, so a drowning seal is gone after
        // about one second.
        mAlpha = Math.max(0, mAlpha - Gdx.graphics.getDeltaTime());
    }

    public void dispose() {
        mAlpha = 0;
    }

    public void render(SpriteBatch batch) {
        // Width is multiplied by alpha too, so a fading seal also shrinks to nothing.
        mSprite.setWidthKeepRatio(SIZE * Values.ZOOM_FACTOR * mScale * mAlpha);
        mSprite.setPositionCenter(mPos.x, mPos.y);
        mSprite.mSprite.setColor(1, 1, 1, mAlpha);
        mSprite.render(batch);
    }
}

/*
 * Draws a GameObject as a libGDX Sprite taken from either an atlas region or a whole texture,
 * depending on which constructor was used. Layouts size and place the sprite through setPlace.
 * update first brings the layout up to date, then starts any pending animator and steps it. render
 * looks up the current image on each frame and rebinds only when that image object differs from
 * mBound, so clearing mBound through resume or setRegion makes the next draw bind again.
 */
package com.hyperkani.common;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.hyperkani.common.interfaces.IAnimator;
import com.hyperkani.common.interfaces.IGameTexture;
import com.hyperkani.common.layouts.AlignLayout;
import com.hyperkani.common.screens.Screen;
import com.hyperkani.generated.AtlasAssets;

/**
 * An atlas region or a whole texture. Nothing is loaded here: the image is bound when the sprite
 * is first drawn, and again when the one loaded since then is a new one (after a resume).
 */
public class GameObjectSprite extends GameObject {
    /**
     * Public so that animators can set its colour directly.
     */
    public Sprite mSprite = new Sprite();
    public IAnimator mAnimator;
    /**
     * Stays false until startAnim has run for mAnimator; when setAnimator was not told to start
     * now, update starts it on the next frame.
     */
    private boolean mAnimatorStarted;
    private AtlasAssets.GameAtlasRegion mRegion;
    private IGameTexture mTexture;
    private boolean mFlipX, mFlipY;
    /**
     * The TextureRegion or Texture last passed to the sprite, compared by identity; null forces a
     * rebind.
     */
    private Object mBound;

    public GameObjectSprite(AtlasAssets.GameAtlasRegion region) {
        this(region, 0, null);
    }

    public GameObjectSprite(AtlasAssets.GameAtlasRegion region, int layer) {
        this(region, layer, null);
    }

    public GameObjectSprite(AtlasAssets.GameAtlasRegion region, int layer, Screen screen) {
        super(layer, screen);
        mRegion = region;
        // Sized from the region at once, so a MANUAL layout has a size before the first draw.
        mSprite.setSize(region.getWidth(), region.getHeight());
    }

    public GameObjectSprite(IGameTexture texture, int layer) {
        this(texture, layer, false, false, null);
    }

    public GameObjectSprite(IGameTexture texture, int layer, Screen screen) {
        this(texture, layer, false, false, screen);
    }

    public GameObjectSprite(IGameTexture texture, int layer, boolean flipX, boolean flipY, Screen screen) {
        super(layer, screen);
        mTexture = texture;
        mFlipX = flipX;
        // A texture sprite keeps width 0 here; render sizes it from the texture on the first bind
        // unless a size was set before.
        mFlipY = flipY;
    }

    @Override
    public GameObjectSprite setLayout(AlignLayout layout) {
        super.setLayout(layout);
        return this;
    }

    public void setRegion(AtlasAssets.GameAtlasRegion region) {
        mRegion = region;
        // Clearing mBound makes the next render bind the new region.
        mBound = null;
    }

    public void setAnimator(IAnimator animator, boolean startNow) {
        mAnimator = animator;
        mAnimatorStarted = startNow;
        if (startNow) {
            animator.startAnim(this);
        }
    }

    @Override
    public float getAspectRatio() {
        if (mRegion != null) {
            return (float) mRegion.getWidth() / mRegion.getHeight();
        }
        // For a texture, the ratio is the width returned for a height of 1.
        return mTexture.getWidthKeepScale(1f);
    }

    public void setWidthKeepRatio(float width) {
        // Example: a 200x100 region given width 50 gets height 50 / 2 = 25.
        mSprite.setSize(width, width / getAspectRatio());
    }

    public void setOriginToCenter() {
        // Rotation and scaling of the sprite then turn about its middle.
        mSprite.setOrigin(mSprite.getWidth() / 2f, mSprite.getHeight() / 2f);
    }

    public void setPositionCenter(float x, float y) {
        mSprite.setPosition(x - mSprite.getWidth() / 2f, y - mSprite.getHeight() / 2f);
    }

    @Override
    public void setPlace(float x, float y, float w, float h) {
        mSprite.setSize(w, h);
        mSprite.setPosition(x, y);
    }

    @Override
    public Rectangle getBoundingRectangle() {
        return mSprite.getBoundingRectangle();
    }

    @Override
    public void update() {
        // The layout runs first, so the animator then acts on the placed sprite.
        super.update();
        if (mAnimator != null) {
            if (!mAnimatorStarted) {
                mAnimatorStarted = true;
                mAnimator.startAnim(this);
            }
            mAnimator.update();
        }
    }

    @Override
    public void resume() {
        // Clearing mBound makes render bind whatever image is current on the next draw.
        mBound = null;
    }

    @Override
    public void render(SpriteBatch batch) {
        if (mRegion != null) {
            // get() is called on every frame, and the region is bound only when it returns a
            // different object.
            TextureRegion region = mRegion.get();
            if (mBound != region) {
                mSprite.setRegion(region);
                mBound = region;
            }
        } else {
            // The texture is asked for on every frame rather than kept.
            Texture texture = mTexture.getTextureDONTSAVEIT();
            if (mBound != texture) {
                // Only a sprite that still has no size takes the texture's pixel size; a size set
                // by a layout is kept.
                if (mSprite.getWidth() == 0) {
                    mSprite.setSize(texture.getWidth(), texture.getHeight());
                }
                mSprite.setRegion(texture);
                // The flip is applied to the freshly set region, so a rebind never flips twice.
                mSprite.flip(mFlipX, mFlipY);
                mBound = texture;
            }
        }
        mSprite.draw(batch);
    }
}

/*
 * Defines each bitmap font as an enum constant that pairs a .fnt file under data/ with the
 * GameTexture holding its glyphs. load builds the BitmapFont from that texture, loading the
 * texture if needed, and applies the stored scale. dispose frees the font and clears loaded, so
 * loadIfNeeded builds it again after a pause. The draw methods skip drawing while the font is
 * unloaded; the scale, alpha and bounds methods use the BitmapFont directly and need it loaded.
 */
package com.obribex.fwea.sfew;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.hyperkani.common.Values;
import com.hyperkani.common.interfaces.IGameFont;

public enum GameFont implements IGameFont {
    ICE(GameTexture.FONT_BUTTON, Assets.ICE_FONT, 1.0f, 1.0f),
    BLACK(GameTexture.FONT_BLACK, Assets.BLACK_FONT, 1.0f, 1.0f);
    private final String fileName;
    private final GameTexture texture;
    private boolean loaded;
    private float mScaleX;
    private float mScaleY;
    private BitmapFont mFont;
    public BitmapFont getFont() { return mFont; }
    public float getScaleX() {
        return mScaleX;
    }
    public float getScaleY() {
        return mScaleY;
    }

    GameFont(final GameTexture texture, final String fileName, float sX, float sY) {
        this.texture = texture;
        this.fileName = fileName;
        // Both axes scale by the width ratio, read once when the enum class initialises. With a
        // ratio of 1.5, ICE gets 1.0 × 1.5 = 1.5 on both axes.
        this.mScaleX = sX*Values.getWidthRatio();
        this.mScaleY = sY*Values.getWidthRatio();
    }

    public void load() {
        loaded = true;
        // getTextureDONTSAVEIT loads the glyph texture on demand. The region wraps the Texture
        // object current at this moment, which is why the font is rebuilt after every reload.
        mFont = new BitmapFont(Gdx.files.internal("data/" + fileName), new TextureRegion(this.texture.getTextureDONTSAVEIT()), false);
        mFont.setScale(mScaleX, mScaleY);
    }

    public void loadIfNeeded() {
        if (!loaded) {
            load();
        }
    }

    /**
     * Also overwrites the stored scales, so later resetScale and getOriginalScale calls return
     * this value.
     */
    public void resetScaleXY(float i) {
        mScaleX = i;
        mScaleY = i;
        mFont.setScale(i);
    }

    public void draw(SpriteBatch batch, String s, Vector2 position) {
        if (loaded) {
            mFont.draw(batch, s, position.x, position.y);
        }
    }

    public void draw (SpriteBatch spriteBatch, String str, float x, float y) {
        if (loaded) {
            mFont.draw(spriteBatch, str, x, y);
        }
    }

    public BitmapFont.TextBounds getBoundsNew (CharSequence str) {
    	// getBounds reuses one TextBounds inside the font, so a copy is returned that stays valid
    	// after later measurements.
    	return new BitmapFont.TextBounds(mFont.getBounds(str));
    }

    public void setAlpha(float alpha) {
        // Tints white, keeping the glyph colours and changing only opacity; resetAlpha restores
        // full opacity.
        mFont.setColor(1.0f, 1.0f, 1.0f, alpha);
    }

    public void resetScale() {
        mFont.setScale(mScaleX);
    }

    public void resetAlpha() {
        mFont.setColor(1.0f, 1.0f, 1.0f, 1.0f);
    }

    public float getOriginalScale() {
        return mScaleX;
    }

    public void dispose() {
        // Guards against freeing the same BitmapFont twice through repeated Assets.dispose calls.
        if (loaded) {
            loaded = false;
            mFont.dispose();
        }
    }
}

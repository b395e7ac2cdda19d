/*
 * Draws a string with a libGDX BitmapFont in one of three modes fixed at construction: wrapped
 * when the wrap width is positive, multi-line when an alignment is set, and a single line
 * otherwise. The font is shared, so measuring and drawing both set its scale to original scale
 * times the text's scale times TEXT_SIZE, then put the original scale back. The measured size is
 * kept in mRect, which layouts read and move. The text is drawn from mRect's top edge.
 */
package com.hyperkani.common;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.hyperkani.common.interfaces.IGameFont;
import com.hyperkani.common.layouts.AlignLayout;
import com.hyperkani.common.screens.Screen;

/**
 * A text in one line, in lines split at '\n', or wrapped to a width. Its size is measured with the
 * font whenever the text is set; a text set before the font is loaded has no size.
 */
public class GameObjectText extends GameObject {
    /**
     * A scale of 1 is a text this many times the font's own size.
     */
    public static final float TEXT_SIZE = 3f;

    private final IGameFont mFont;
    private final float mScale;
    /**
     * A positive value selects wrapping; 0 means no wrapping.
     */
    private final float mWrapWidth;
    /**
     * Null for single-line text; any value makes the text multi-line unless wrapping is on.
     */
    private final BitmapFont.HAlignment mAlign;
    private String mText;
    /**
     * Holds the position from setPlace and the measured size. It is returned directly as the
     * bounding rectangle, so callers see it change.
     */
    private final Rectangle mRect = new Rectangle();

    private GameObjectText(String text, IGameFont font, Screen screen, int layer, boolean isKey,
            BitmapFont.HAlignment align, float wrapWidth, float scale) {
        super(layer, screen);
        mFont = font;
        mAlign = align;
        mWrapWidth = wrapWidth;
        mScale = scale;
        // With isKey, text is a resource name looked up through Values.getText; the result is
        // measured at once.
        setNewText(isKey ? Values.getText(text) : text);
    }

    public static GameObjectText createSingleLine(String text, IGameFont font, Screen screen, int layer, boolean isKey,
            float scale) {
        // Having no alignment and no wrap width selects single-line measuring and drawing.
        return new GameObjectText(text, font, screen, layer, isKey, null, 0, scale);
    }

    public static GameObjectText createMultiLine(String text, IGameFont font, Screen screen, int layer, boolean isKey,
            BitmapFont.HAlignment align, float scale) {
        return new GameObjectText(text, font, screen, layer, isKey, align, 0, scale);
    }

    /**
     * A left-aligned multi-line text at (x, y) that belongs to no layer unless a screen is given.
     */
    public static GameObjectText createMultiLine(String text, IGameFont font, float x, float y, Screen screen,
            boolean isKey, float scale) {
        GameObjectText t = new GameObjectText(text, font, screen, 0, isKey, BitmapFont.HAlignment.LEFT, 0, scale);
        // Placed directly rather than by a layout; a layout set later would overwrite this
        // position.
        t.mRect.setX(x);
        t.mRect.setY(y);
        return t;
    }

    public static GameObjectText createWrapped(String text, IGameFont font, float wrapWidth, Screen screen, int layer,
            boolean isKey, float scale) {
        return new GameObjectText(text, font, screen, layer, isKey, BitmapFont.HAlignment.LEFT, wrapWidth, scale);
    }

    public void setNewText(String text) {
        mText = text;
        measure();
        // A new size changes where the layout puts the text, so the text is placed again on the
        // next update.
        setDirty();
    }

    @Override
    public GameObjectText setLayout(AlignLayout layout) {
        super.setLayout(layout);
        return this;
    }

    public GameObjectText setLayoutDefault(GameObject ref, AlignLayout.HorizontalAlign h, AlignLayout.VerticalAlign v) {
        // The same object serves as both references.
        return setLayoutDefault(ref, ref, h, v);
    }

    public GameObjectText setLayoutDefault(GameObject hRef, GameObject vRef, AlignLayout.HorizontalAlign h,
            AlignLayout.VerticalAlign v) {
        // MANUAL sizes keep the measured size, so the layout sets only the position.
        return setLayout(new AlignLayout(hRef, vRef, h, v, AlignLayout.SizeAlign.MANUAL, AlignLayout.SizeAlign.MANUAL));
    }

    private BitmapFont scaledFont() {
        BitmapFont font = mFont.getFont();
        if (font != null) {
            // Example: an original scale of 0.5 and a scale of 1 give 0.5 * 1 * 3 = 1.5.
            font.setScale(mFont.getOriginalScale() * mScale * TEXT_SIZE);
        }
        return font;
    }

    private void measure() {
        BitmapFont font = scaledFont();
        if (font == null) {
            return;
        }
        // The mode is picked in the same order as in render, so the measured size matches the
        // drawn text.
        BitmapFont.TextBounds b = mWrapWidth > 0 ? font.getWrappedBounds(mText, mWrapWidth)
                : mAlign != null ? font.getMultiLineBounds(mText) : font.getBounds(mText);
        mRect.setWidth(b.width);
        mRect.setHeight(b.height);
        // Restores the shared font, so other texts that use it start from the original scale.
        font.setScale(mFont.getOriginalScale());
    }

    @Override
    public void setPlace(float x, float y, float w, float h) {
        mRect.setX(x);
        // Width and height are ignored; the size comes only from measuring.
        mRect.setY(y);
    }

    @Override
    public Rectangle getBoundingRectangle() {
        return mRect;
    }

    @Override
    public void render(SpriteBatch batch) {
        BitmapFont font = scaledFont();
        if (font == null) {
            return;
        }
        // libGDX font drawing takes y as the top of the text, so the rectangle's top edge is
        // passed.
        float top = mRect.y + mRect.height;
        if (mWrapWidth > 0) {
            font.drawWrapped(batch, mText, mRect.x, top, mWrapWidth);
        } else if (mAlign != null) {
            // The alignment width is mRect.width, so CENTER and RIGHT lines line up within the
            // widest line.
            font.drawMultiLine(batch, mText, mRect.x, top, mRect.width, mAlign);
        } else {
            font.draw(batch, mText, mRect.x, top);
        }
        font.setScale(mFont.getOriginalScale());
    }
}

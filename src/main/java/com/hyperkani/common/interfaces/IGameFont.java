package com.hyperkani.common.interfaces;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public interface IGameFont {
    /**
     * Null until the font is loaded.
     */
    BitmapFont getFont();

    float getOriginalScale();
}

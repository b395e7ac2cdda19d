package com.hyperkani.common.interfaces;

import com.badlogic.gdx.graphics.Texture;

public interface IGameTexture {
    /**
     * Loads the texture when needed. Do not keep it: it is disposed on pause.
     */
    Texture getTextureDONTSAVEIT();

    float getHeightKeepScale(float width);

    float getWidthKeepScale(float height);
}

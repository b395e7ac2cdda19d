/*
 * Lists every standalone image as an enum constant with its path under data/, filters, wrap modes
 * and load mode, and owns the Texture loaded for each. Assets.loadAssets calls loadAutomatic on
 * every constant, which loads the Automatic ones not yet loaded. Manual ones, the story and info
 * images, load on their first getTextureDONTSAVEIT. dispose frees the texture and clears loaded,
 * so the next load creates a new Texture object. The size and aspect helpers read the current
 * Texture and need one to have been loaded.
 */
package com.obribex.fwea.sfew;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.hyperkani.common.interfaces.IGameTexture;

public enum GameTexture implements IGameTexture {
    MENU_BG("background/menubg.jpg"),
    AALTO2_BG("background/waves2.jpg"),
    STORY1("background/story1.jpg", LoadMode.Manual),
    STORY2("background/story2.jpg", LoadMode.Manual),
    STORY3("background/story3.jpg", LoadMode.Manual),
    INFOBASIC("background/infobasic.jpg", LoadMode.Manual),
    INFOROCKS("background/inforocks.jpg",LoadMode.Manual),
    INFOSEAL("background/instructionsseall.jpg", LoadMode.Manual),
    INFOEXPLODE("background/instructionsxplode.jpg", LoadMode.Manual),
    FLURRYTEST("background/offer-example.png"),
    ICEBORDER_NOWATER("background/iceborder-nowater.png", TextureWrap.Repeat, TextureWrap.ClampToEdge),
    ICEBORDER2("background/iceborder2.png", TextureWrap.Repeat, TextureWrap.ClampToEdge),
    ICEBORDER3("background/iceborder3.png", TextureWrap.Repeat, TextureWrap.ClampToEdge),
    ICEBORDER4("background/iceborder4.png", TextureWrap.Repeat, TextureWrap.ClampToEdge),
    ICEBORDER5("background/iceborder5.png", TextureWrap.Repeat, TextureWrap.ClampToEdge),
    ICEBORDER6("background/iceborder6.png", TextureWrap.Repeat, TextureWrap.ClampToEdge),
    ICEBORDER7("background/iceborder7.png", TextureWrap.Repeat, TextureWrap.ClampToEdge),
    ICEBORDER8("background/iceborder8.png", TextureWrap.Repeat, TextureWrap.ClampToEdge),
    ICEBORDER9("background/iceborder9.png", TextureWrap.Repeat, TextureWrap.ClampToEdge),
    ICEBORDER10("background/iceborder10.png", TextureWrap.Repeat, TextureWrap.ClampToEdge),
    ICEBORDER11("background/iceborder11.png", TextureWrap.Repeat, TextureWrap.ClampToEdge),
    ICEBORDER12("background/iceborder12.png", TextureWrap.Repeat, TextureWrap.ClampToEdge),
    ICE("background/ice.jpg", TextureWrap.Repeat, TextureWrap.Repeat),
    FONT_BUTTON("andybold.png"),
    FONT_BLACK("andyblack.png");
    private final String fileName;
    /**
     * Null until the first load, then replaced by a new Texture on every reload.
     */
    private Texture texture = null;
    /**
     * Cleared by dispose, so loadAutomatic and forceLoadIfNotLoaded load again after a pause.
     */
    private boolean loaded;
    private Texture.TextureFilter minf, maxf;
    /**
     * When set, the file name gets a "lowres" prefix at load time.
     */
    private boolean hasLowRes;
    private Texture.TextureWrap wrapu, wrapv;
    enum LoadMode {
        Automatic, Manual
    }
    private LoadMode mLoadMode;
    /**
     * A bare path gives linear filtering, clamped edges and automatic loading.
     */
    GameTexture(String fileName) {
        this(fileName, false);
    }
    GameTexture(final String fileName, boolean hasLowResVersion) {
        this(fileName, TextureFilter.Linear, TextureFilter.Linear, hasLowResVersion, LoadMode.Automatic);
    }
    GameTexture(final String fileName, LoadMode mLoadMode) {
        this(fileName, TextureFilter.Linear, TextureFilter.Linear, false, mLoadMode);
    }
    GameTexture(final String fileName, final TextureFilter minf, final TextureFilter maxf, boolean hasLowRes, LoadMode loadMode) {
        this.fileName = fileName;
        this.loaded = false;
        this.minf = minf;
        this.maxf = maxf;
        this.hasLowRes = hasLowRes;
        this.wrapu = TextureWrap.ClampToEdge;
        this.wrapv = TextureWrap.ClampToEdge;
        this.mLoadMode = loadMode;
    }
    /**
     * Used for the border and ice images. Borders repeat along U and clamp along V, so they tile
     * horizontally only; ICE repeats in both directions.
     */
    GameTexture(final String fileName, final TextureWrap wrapU, final TextureWrap wrapV) {
        this.fileName = fileName;
        this.loaded = false;
        this.minf = TextureFilter.Linear;
        this.maxf = TextureFilter.Linear;
        this.hasLowRes = false;
        this.wrapu = wrapU;
        this.wrapv = wrapV;
        this.mLoadMode = LoadMode.Automatic;
    }
    /**
     * Called for every constant by Assets.loadAssets; Manual constants return without loading.
     */
    public void loadAutomatic() {
        if (!loaded && mLoadMode == LoadMode.Automatic) { // Do not load ones that will be loaded manually.
            forceloadTexture();
        }
    }
    /**
     * Reloads even when already loaded, disposing the previous Texture object before replacing it.
     */
    public void forceloadTexture() {
        boolean loadLowRes = hasLowRes;
        if (texture != null) {
            texture.dispose();
        }
        String realFileName = fileName;
        if (loadLowRes) {
            // The prefix goes in front of the whole relative name, before "data/" is added.
            realFileName = "lowres" + fileName;
         }
        texture = new Texture(Gdx.files.internal("data/" + realFileName));
        loaded = true;
        // Filter and wrap belong to the Texture object, so they are set again on each newly
        // created one.
        texture.setFilter(minf, maxf);
        texture.setWrap(wrapu, wrapv);
    }
    public void forceLoadIfNotLoaded() {
        if (!loaded) {
            forceloadTexture();
        }
    }
    /**
     * Loads on demand, so Manual textures appear on first use. Callers should not keep the result:
     * after dispose and reload, this constant holds a new Texture and the old one is freed.
     */
    public Texture getTextureDONTSAVEIT() {
        forceLoadIfNotLoaded();
        return texture;
    }
    public boolean isLoaded() {
        return loaded;
    }
    public int getWidth() {
        return texture.getWidth();
    }
    public int getHeight() {
        return texture.getHeight();
    }
    public void dispose() {
        if (loaded) {
            loaded = false;
            texture.dispose();
        }
    }
    @Override
    public float getHeightKeepScale(float width) {
        // Keeps the aspect ratio: a 512×256 texture given width 100 returns (256 / 512) × 100 =
        // 50.
        return (((float)  texture.getHeight() / texture.getWidth()) * width);
    }
    @Override
    public float getWidthKeepScale(float height) {
        return (((float)  texture.getWidth() / texture.getHeight()) * height);
    }
}

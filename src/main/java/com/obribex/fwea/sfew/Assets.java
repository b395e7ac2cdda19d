/*
 * Holds the game's global state (the running Engine, current Player and ScreenManager) in static
 * fields and drives loading and freeing of every font, texture, atlas and sound. Engine.create
 * calls load with restart false and Engine.resume with true. Only the true path reads resources:
 * atlases, then fonts, then automatically loaded textures, then sounds. dispose frees fonts,
 * textures and atlases on every call; for a real quit it also frees the in-game singleton, all
 * music and sounds, and ends the engine. The other helpers forward ad, loading-dialog, offer and
 * toast requests to the Android activity from engine.getMaster(), and do nothing on other
 * platforms.
 */
package com.obribex.fwea.sfew;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.obribex.fwea.sfew.model.Player;
import com.obribex.fwea.sfew.screens.InGame;
import com.hyperkani.common.Settings;
import com.hyperkani.common.Values;
import com.hyperkani.common.ads.IOfferUser;
import com.hyperkani.common.screens.ScreenManager;
import com.hyperkani.generated.AtlasAssets;

public class Assets {
    public static final String BLACK_FONT = "andyblack.fnt";
    public static final String ICE_FONT = "andybold.fnt";
    public static Engine engine;
    public static Player player;
    /**
     * Engine.checkForRewards runs its reward check only while this is NORMAL.
     */
    public final static VersionType VERSIONTYPE = VersionType.NORMAL;
    public static final int LEVEL_SKIPPED = 100000;
    public static final boolean FLURRY_ENABLED = true;
    public static final String TAG = "SLICEICE";
    public static ScreenManager ScreenManager;
    public static boolean DEBUG_ALL_WORLDS_OPEN_FOR_P4 = false;
    public static String SECRET = "YOUR_SECRET";

    static public void log(final String msg) {
        Gdx.app.log(TAG, msg);
    }

    /**
     * Fills the shared Values (screen size, debug font, app name and a fresh SoundManager that
     * replaces any earlier one), then computes the zoom factor. With restart false nothing is read
     * from disk.
     */
    static public void load(Engine engine, boolean restart) {
        Values.width = Gdx.graphics.getWidth();
        Values.height = Gdx.graphics.getHeight();
        Values.DEBUG_FONT = GameFont.ICE;
        Values.SoundManager = new SoundManager();
        Values.APPNAME = TAG;
        Values.CalculateZoomFactor();
        if (restart) {
            loadRest();
        }
    }

    /**
     * Atlases load first, then fonts and textures, then sounds.
     */
    public static void loadRest() {
        AtlasAssets.loadAtlases();
        loadAssets();
        SoundManager.LoadSounds();
    }

    /**
     * Fonts go first, and each font pulls its glyph texture through getTextureDONTSAVEIT. So
     * FONT_BUTTON and FONT_BLACK are already loaded when the texture loop reaches them, and
     * loadAutomatic skips them. Manual textures are left for first use.
     */
    private static void loadAssets() {
        for (final GameFont o : GameFont.values()) {
            o.loadIfNeeded();
        }
        for (final GameTexture o : GameTexture.values()) {
            o.loadAutomatic();
        }
    }

    /**
     * With realQuit false (pause and Engine.dispose), only music playback stops and GPU resources
     * are freed; music and sound objects survive for the next resume. With true, everything is
     * released and the engine is asked to exit.
     */
    public static void dispose(final boolean realQuit) {
        if (realQuit) {
            InGame.disposeIngameSingletonOnQuit();
        }
        // Stop music always.
        SoundManager.GameMusic.SLICE_ICE_MUSIC.stop();
        if (realQuit) {
            for (final SoundManager.GameMusic music : SoundManager.GameMusic.values()) {
                music.dispose();
            }
            for (final SoundManager.GameSound sound : SoundManager.GameSound.values()) {
                sound.dispose();
            }
        }
        for (final GameFont o : GameFont.values()) {
            o.dispose();
        }
        for (final GameTexture o : GameTexture.values()) {
            o.dispose();
        }
        AtlasAssets.disposeAtlases();
        if (realQuit) {
            // Runs last, after every resource is freed; Engine.exit stops rendering and asks the
            // activity to finish.
            engine.exit();
        }
    }
    public static void hideAdsBanner() {
        // getMaster() is the Android activity, so each forwarding helper here checks the platform
        // first. Each also needs Assets.engine, which Engine.create sets.
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            engine.getMaster().hideBannerAds();
        }
    }
    public static void showAdsBanner() {
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            engine.getMaster().showAdsBanner();
        }
    }
    public static void showAdsFullscreen() {
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            engine.getMaster().showAdsFullscreen();
        }
    }
    public static float getAdSize() {
        // A fixed size that does not depend on the screen size.
        return 80.0f;
    }

    public static void setPlayerName(int i, String text) {
        // Each slot has its own preference key: slot 2 is stored under "name_2".
        Settings.setPreference("name_" + i, text);
    }
    public static String getPlayerName(int i) {
        return Settings.getStringPreference("name_" + i);
    }
    public static Player getCurrentPlayer() {
        return player;
    }

    public static void showLoading(String string) {
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            engine.getMaster().showLoading(string);
        }
    }
    public static void getOffers(IOfferUser user) {
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            engine.getMaster().getOffers(user);
        }
    }
    public static void setLoadingMessage(String string) {
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            engine.getMaster().setLoadingMessage(string);
        }
    }
    public static void hideLoading() {
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            engine.getMaster().hideLoading();
        }
    }
    public static void showNotify(String string) {
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            engine.getMaster().showToast(string);
        }
    }

    public static void goToOffer(IOfferUser ads) {
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            engine.getMaster().goToOffer(ads);
        }
    }

    public static enum VersionType {
        NORMAL, AD_FREE, NO_NETWORK
    }
}

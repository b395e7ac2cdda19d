/*
 * Draws a full-screen water background and keeps WAVES_AMOUNT small animated wave sprites alive.
 * getWave places, sizes, tints and animates each one. renderWaves updates and draws the waves,
 * moves finished ones into a static pool for reuse, and then refills the list. A separate set of
 * straight waves follows the ice floe outline. startNewIceFlowWave spawns one per edge,
 * renderIceFloeWaves draws and recycles them, and reset sends them all back to their pool. Both
 * pools are static, so they are shared by every instance and outlive it.
 */
package com.obribex.fwea.sfew.graphics;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.obribex.fwea.sfew.GameTexture;
import com.obribex.fwea.sfew.model.Model;
import com.obribex.fwea.sfew.screens.InGame;
import com.hyperkani.common.GameObjectSprite;
import com.hyperkani.common.Geometry;
import com.hyperkani.common.PolyPoint;
import com.hyperkani.common.Values;
import com.hyperkani.common.layouts.AlignLayout;
import com.hyperkani.generated.AtlasAssets.GameAtlasRegion;

import java.util.ArrayList;

/**
 * Water background and handling pool of water sprites
 */
public class WaterHandler {

    /**
     * Pool of finished round waves, shared by all instances: finishWave appends to it and getWave
     * takes from the front.
     */
    private static ArrayList<GameObjectSprite> wavesCache = new ArrayList<GameObjectSprite>();

    final static float NEXT_WAVE_TIME_S = 1.6f;

    /**
     * Number waves in area
     */
    static final int WAVES_AMOUNT = 200;

    /**
     * Background
     */
    GameObjectSprite waterBG;

    /**
     * Array of all waves displayed
     */
    ArrayList<GameObjectSprite> waves;

    InGame mInGame;
    float nextWaveInS = 0.5f;

    /**
     * Reuses a pooled sprite or creates one, then gives it a random position, size, texture and a
     * restarted WaveAnimator. Texture depends on height band: above 0.8 of screen height it is
     * always white. Between 0.5 and 0.8 it is white one time in five, otherwise AALTO3. Lower it
     * is white for rand below 0.1, AALTO3 for 0.1 to 0.35, and AALTO2 for the remaining 65%.
     */
    static private GameObjectSprite getWave() {
        GameObjectSprite tmpSprite;
        if (wavesCache.size() > 0) {
            tmpSprite = wavesCache.get(0);
            wavesCache.remove(0);
        } else {
            tmpSprite = new GameObjectSprite(GameAtlasRegion.AALTO2OPACITY);
        }

        //One wave
        float x = MathUtils.random(0.02f, 0.98f) * Values.width;
        float y = MathUtils.random(0.005f, 0.995f) * Values.height;

        tmpSprite.mSprite.setPosition(x, y);

        //size
        float widthRatio = 0.8f + 0.3f * (1 - y / Values.height);//under is bigger
        float width = Values.width * 0.03f * widthRatio * MathUtils.random(0.9f, 1.1f);
        tmpSprite.setWidthKeepRatio(width);

        //set animation
        if (tmpSprite.mAnimator == null) {
            float time = 0.2f;
            float sizeSpeedRandom = MathUtils.random(0.5f, 1.8f);
            time += 0.6f * sizeSpeedRandom;
            float size = sizeSpeedRandom * 1.3f * 1.3f;
            tmpSprite.setAnimator(new WaveAnimator(time, size), true);
        } else {
            tmpSprite.mAnimator.startAnim(tmpSprite);
        }

        //texture for different areas
        if (y > Values.height * 0.8f) {
            tmpSprite.setRegion(GameAtlasRegion.AALTO4OPACITYWHITE);
        } else if (y > Values.height * 0.5f) {
            if (MathUtils.random(0, 1.f) < 0.2f) {//1/5 will have
                tmpSprite.setRegion(GameAtlasRegion.AALTO4OPACITYWHITE);
            } else {
                tmpSprite.setRegion(GameAtlasRegion.AALTO3OPACITY);
            }
        } else {
            float rand = MathUtils.random(0, 1.f);

            if (rand < 0.1f) {//1/10 will have
                tmpSprite.setRegion(GameAtlasRegion.AALTO4OPACITYWHITE);
            } else if (rand < 0.35f) {//1/4 will have
                tmpSprite.setRegion(GameAtlasRegion.AALTO3OPACITY);
            } else {
                tmpSprite.setRegion(GameAtlasRegion.AALTO2OPACITY);
            }
        }

        return tmpSprite;
    }

    /**
     * Loading images
     */
    public WaterHandler() {
        waterBG = new GameObjectSprite(GameTexture.AALTO2_BG, -100);//background texture
        // setLayout returns the sprite to keep using, so the field is reassigned. The layout
        // stretches the background over the whole screen from the bottom-left.
        waterBG = waterBG.setLayout(new AlignLayout(AlignLayout.HorizontalAlign.LEFT, AlignLayout.VerticalAlign.BOTTOM, AlignLayout.SizeAlign.FILL, AlignLayout.SizeAlign.FILL));
        waterBG.relayoutIfNeeded();
        waterBG.mSprite.setColor(1, 1, 1, 1);

        waves = new ArrayList<GameObjectSprite>();
        // newWaves is declared further down with the ice-floe fields but must exist before any
        // ice-floe call.
        newWaves = new ArrayList<GameObjectSprite>();
    }

    /**
     * Create pool of gamesprites
     * @param mInGame
     */
    public void init(InGame mInGame) {
        // Tops the list up to WAVES_AMOUNT; on a list that is already full it adds nothing.
        while (waves.size() < WAVES_AMOUNT) {
            GameObjectSprite wave = getWave();
            waves.add(wave);
        }
    }

    /**
     * Render background in batch
     * @param batch
     */
    public void renderBG(SpriteBatch batch) {
        waterBG.relayoutIfNeeded();
        waterBG.render(batch);
    }

    /**
     * Render surface in batch
     * @param batch
     */
    public void renderSurface(SpriteBatch batch) {
    }

    /**
     * Recreate all images
     */
    public void resume() {
        // Pooled sprites are resumed too, because they come back into use later and must have
        // valid images by then.
        waterBG.resume();
        int s = waves.size();
        for (int i = s - 1; i >= 0; i--) {
            waves.get(i).resume();
        }

        for (int i = wavesCache.size() - 1; i >= 0; i--) {
            wavesCache.get(i).resume();
        }

        for (int i = newWaves.size() - 1; i >= 0; i--) {
            newWaves.get(i).resume();
        }

        for (int i = newWavesCache.size() - 1; i >= 0; i--) {
            newWavesCache.get(i).resume();
        }
    }

    /**
     * Wave is finished
     * @param wave
     * @param index
     */
    private void finishWave(GameObjectSprite wave, int index) {
        // index must be the wave's current position in waves; callers pass it from a backwards
        // loop.
        wavesCache.add(wave);
        waves.remove(index);
    }

    /**
     * Wave is finished
     * @param wave
     * @param index
     */
    private void finishNewWave(GameObjectSprite wave, int index) {
        newWavesCache.add(wave);
        newWaves.remove(index);
    }

    /**
     * Render waves
     * @param batch
     */
    public void renderWaves(SpriteBatch batch) {
        int s = waves.size();
        // Iterating from the end lets remove(i) run without shifting the elements still to be
        // visited.
        for (int i = s - 1; i >= 0; i--) {
            tmpWave = waves.get(i);
            tmpWave.update();
            // Every wave gets an animator in getWave, so mAnimator is not null here.
            if (tmpWave.mAnimator.isFinished()) {
                finishWave(tmpWave, i);
            } else {
                tmpWave.render(batch);
            }
        }

        //Generate now the waves to fill the empty area
        while (waves.size() < WAVES_AMOUNT) {
            GameObjectSprite wave = getWave();
            waves.add(wave);
        }
    }


    //New waves
    private static Vector2 centerOfVec = new Vector2();
    ArrayList<GameObjectSprite> newWaves;
    ArrayList<PolyPoint> tmpPoints;
    PolyPoint p1;
    PolyPoint p2;
    float length;
    GameObjectSprite tmpWave;
    private static ArrayList<GameObjectSprite> newWavesCache = new ArrayList<GameObjectSprite>();

    /**
     * Takes a cached straight wave or creates a new one
     * @return
     */
    static private GameObjectSprite getNewWave() {
        GameObjectSprite tmpSprite;
        if (newWavesCache.size() > 0) {
            tmpSprite = newWavesCache.get(0);
            newWavesCache.remove(0);
        } else {
            tmpSprite = new GameObjectSprite(GameAtlasRegion.AALTOSTRAIGHT);
        }

        return tmpSprite;
    }

    /**
     * Render waves
     * @param batch
     */
    public void renderIceFloeWaves(SpriteBatch batch) {
        int s = newWaves.size();
        for (int i = s - 1; i >= 0; i--) {
            tmpWave = newWaves.get(i);
            tmpWave.update();
            if (tmpWave.mAnimator.isFinished()) {
                finishNewWave(tmpWave, i);
            } else {
                tmpWave.render(batch);
            }
        }
    }

    /**
     * Start new waves along every edge of the ice floe
     */
    public void startNewIceFlowWave(boolean clockWise) {
        // Each point joins the next, and the last wraps to index 0 to close the outline, so 4
        // points give edges 0-1, 1-2, 2-3 and 3-0.
        tmpPoints = Model.CurrentModel.mIcefloe.getIceFloePoints();
        int s = tmpPoints.size();
        for (int i = 0; i < s; i++) {
            int i2 = i + 1;
            if (i2 >= s) {
                i2 = 0;
            }

            p1 = tmpPoints.get(i);
            p2 = tmpPoints.get(i2);

            Geometry.GetCenterOfVector(p1.v, p2.v, centerOfVec);
            length = Geometry.GetLengthOfVector(p1.v, p2.v);
            GameObjectSprite newWave = getNewWave();
            newWaves.add(newWave);
            // The sprite spans the full edge length and is centred on the edge midpoint, with
            // rotation about that centre.
            newWave.mSprite.setSize(length, Values.transform(8));
            newWave.setOriginToCenter();
            newWave.setPositionCenter(centerOfVec.x, centerOfVec.y);

            //angle
            float angle = Geometry.GetAngle(p2.v.x - p1.v.x, p2.v.y - p1.v.y);

            if (clockWise) {
                angle += 180;
            }

            newWave.mSprite.setRotation(angle + 180);//body angle

            // A reused sprite keeps its MoveAnimator and is only restarted.
            if (newWave.mAnimator == null) {
                newWave.setAnimator(new MoveAnimator(), true);
            } else {
                newWave.mAnimator.startAnim(newWave);
            }
        }

    }

    /**
     * Hide all ice floe waves
     */
    public void reset() {
        // Animators are not reset here; getNewWave's caller restarts them on reuse.
        newWavesCache.addAll(newWaves);
        newWaves.clear();
    }

}

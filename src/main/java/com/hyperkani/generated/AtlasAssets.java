/*
 * Enum constants describe each texture atlas and each named region in it, and cache their data in
 * mutable fields. A region reads its size from the atlas's parsed pack data, which findData loads
 * lazily without creating any texture. get() or load() creates the atlas textures and looks the
 * region up by its constant's name. disposeAtlases drops every cached region before freeing the
 * atlases, so a later get() loads everything again.
 */
package com.hyperkani.generated;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * The game's atlases and their regions, named as in the pack files. Sizes come from the pack file
 * alone; the textures load with load() and are freed by disposeAtlases().
 */
public class AtlasAssets {

    /**
     * Each constant owns one pack file, its parsed pack data and, once loaded, its TextureAtlas.
     */
    public enum GameAtlas {
        MENUPACK("atlas/menupack.pack");

        private final String mFileName;
        private TextureAtlas.TextureAtlasData mData;
        private TextureAtlas mAtlas;

        GameAtlas(String fileName) {
            mFileName = fileName;
        }

        private FileHandle file() {
            // Paths are relative to the internal data folder, giving data/atlas/menupack.pack
            // here.
            return Gdx.files.internal("data/" + mFileName);
        }

        TextureAtlas.TextureAtlasData.Region findData(String name) {
            if (mData == null) {
                // Parsed once and kept, even after dispose(). Flip is false, and images are looked
                // up in the pack file's own folder.
                mData = new TextureAtlas.TextureAtlasData(file(), file().parent(), false);
            }
            // Linear search by exact region name. A name missing from the pack throws
            // IllegalArgumentException instead of returning null.
            for (TextureAtlas.TextureAtlasData.Region r : mData.getRegions()) {
                if (r.name.equals(name)) {
                    return r;
                }
            }
            throw new IllegalArgumentException("No region " + name + " in " + mFileName);
        }

        public void load() {
            if (mAtlas == null) {
                // Created at most once until dispose() clears it.
                mAtlas = new TextureAtlas(file());
            }
        }

        void dispose() {
            if (mAtlas != null) {
                mAtlas.dispose();
                // Nulled so a later load() builds a fresh atlas.
                mAtlas = null;
            }
        }
    }

    /**
     * Every region lives in MENUPACK, and the constant's name() is the region name looked up in
     * that pack.
     */
    public enum GameAtlasRegion {
        POWERUPSLOWDOWN, POWERUPSUPERSLOW, POWERUPMINIMIZE, POWERUPSUPERSHRINK, POWERUPFREEZE,
        POWERUPSUPERFREEZE, POWERUPSMALLFISH, POWERUPFISH, ADFREE1, GETMONEY,
        ROCK_BIG, ROCK1,
        ACHIEVEMENT3STARS, ACHIEVEMENTSLICE, ACHIEVEMENTMURSU, ACHIEVEMENTROCKS, ACHIEVEMENTWORLD1,
        HYPERKANI, KANI,
        ACHIEVEMENTICEGOLD, ACHIEVEMENTICESILVER, ACHIEVEMENTICEBRONZE, ACHIEVEMENTICEICE,
        FISUKOLIKKO1, ENABLED, FADEOUT, LOCKGRAPHIC,
        AALTO2OPACITY, AALTO3OPACITY, AALTO4OPACITYWHITE, AALTOSTRAIGHT,
        V001, V002, V003,
        TUT11, TUT12, TUT13, TUT14, TUT15, TUT16, TUT17, TUT18,
        SEAL, EXPLOSIVE, STAR, STAREMPTY, BUTTON;

        private final GameAtlas mAtlas = GameAtlas.MENUPACK;
        /**
         * This region's pack data, cached on the first size query.
         */
        private TextureAtlas.TextureAtlasData.Region mData;
        /**
         * Null until load() runs, and null again after disposeAtlases.
         */
        private TextureRegion mRegion;

        private TextureAtlas.TextureAtlasData.Region data() {
            if (mData == null) {
                mData = mAtlas.findData(name());
            }
            return mData;
        }

        public int getWidth() {
            // Sizes come from pack data alone, so they work before any texture is loaded.
            return data().width;
        }

        public int getHeight() {
            return data().height;
        }

        public void load() {
            mAtlas.load();
            // Loading the region first loads its atlas; libGDX findRegion gives null for a name
            // the atlas lacks.
            mRegion = mAtlas.mAtlas.findRegion(name());
        }

        /**
         * The loaded region, loading its atlas first when needed.
         */
        public TextureRegion get() {
            if (mRegion == null) {
                load();
            }
            return mRegion;
        }
    }

    public static void loadAtlases() {
        // Loading each region also loads its atlas.
        for (GameAtlasRegion r : GameAtlasRegion.values()) {
            r.load();
        }
    }

    public static void disposeAtlases() {
        for (GameAtlasRegion r : GameAtlasRegion.values()) {
            // Regions are cleared before the atlases are freed, so none keeps pointing into a
            // disposed texture and get() loads afresh.
            r.mRegion = null;
        }
        for (GameAtlas a : GameAtlas.values()) {
            a.dispose();
        }
    }
}

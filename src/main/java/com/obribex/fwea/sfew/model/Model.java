/*
 * Loads a level from its map file into a floe with rock edges, seals and explosives, then applies
 * play to it. A swipe goes through trySlice, which checks for rocks and runs ShapeCutter; after a
 * real cut it counts the slice and calls afterCut. A tapped explosive is queued and applied on the
 * next update, followed by afterCut. afterCut moves seals left off the floe onto drowning pieces,
 * and update ages those pieces. sLevel must be set before construction, and the newest model is
 * published in CurrentModel.
 */
package com.obribex.fwea.sfew.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.XmlReader;
import com.obribex.fwea.sfew.GameTexture;
import com.obribex.fwea.sfew.graphics.IceFloeMesh;
import com.obribex.fwea.sfew.model.creatures.DrownableCreature;
import com.hyperkani.common.Event;
import com.hyperkani.common.GameObjectSprite;
import com.hyperkani.common.Geometry;
import com.hyperkani.common.PolyPoint;
import com.hyperkani.common.Values;
import com.hyperkani.generated.AtlasAssets;

import java.util.ArrayList;

/**
 * One level in play. Level files are Tiled maps of 480x800 with y down; the model works in
 * screen units (level units times ZOOM_FACTOR) with y up.
 */
public class Model {

    /**
     * Used to flip y: a level y of 100 becomes 700.
     */
    static final float LEVEL_HEIGHT = 800f;
    /**
     * A floe point is a rock point if some rock polyline point lies within this distance on both
     * axes, comparing unzoomed level values.
     */
    static final float ROCK_MATCH_DISTANCE = 3f;
    /**
     * Scaled by ZOOM_FACTOR. Twice this is also the explosive sprite's drawn width.
     */
    static final float EXPLOSIVE_TAP_RADIUS = 30f;
    static final float EXPLOSION_RADIUS = 70f;

    /**
     * Level number that the next constructed Model loads; setLevel must come first.
     */
    static int sLevel = 1;
    public static Model CurrentModel;

    public IceFloe mIcefloe = new IceFloe();
    IceSplitter mIceSplitter = new IceSplitter(this);
    /**
     * Cut-off pieces, newest last. afterCut and IceSplitter.makeSurePosIsDrowned rely on the last
     * entry being the newest.
     */
    ArrayList<IceFloeDrowning> mDrowningFloes = new ArrayList<IceFloeDrowning>();
    public ArrayList<DrownableCreature> mSeals = new ArrayList<DrownableCreature>();
    /**
     * Seals on drowning pieces, drawn until they have sunk.
     */
    ArrayList<DrownableCreature> mSinkingSeals = new ArrayList<DrownableCreature>();
    public ArrayList<Vector2> mExplosives = new ArrayList<Vector2>();
    /**
     * Queued explosions, run and cleared at the start of the next update.
     */
    ArrayList<Event> mEvents = new ArrayList<Event>();

    public float mSpeedFactor = 1, mSizeFactor = 1;
    public Vector2 mFollowTarget;

    int mLevel, mSlices, mSealsDrowned;
    /**
     * Rock amount right after loading; getStats measures how much of it was lost.
     */
    float mRocksAtStart;
    IceFloeMesh mIceMesh = new IceFloeMesh(GameTexture.ICE, GameTexture.ICEBORDER2, false, 0, 0);
    /**
     * One sprite reused for every explosive.
     */
    GameObjectSprite mExplosiveSprite = new GameObjectSprite(AtlasAssets.GameAtlasRegion.EXPLOSIVE);

    public static void setLevel(int realLevel) {
        sLevel = realLevel;
    }

    public static int getLevel() {
        return sLevel;
    }

    public Model() {
        mLevel = sLevel;
        // Reads data/levels/levelN.tmx, N being the level number.
        XmlReader.Element map = new XmlReader().parse(Gdx.files.internal("data/levels/level" + mLevel + ".tmx").readString());
        float[] floe = null;
        FloatArray rocks = new FloatArray();
        for (XmlReader.Element o : map.getChildByName("objectgroup").getChildrenByName("object")) {
            // Flipped to y up, then scaled to screen units.
            Vector2 pos = new Vector2(o.getFloatAttribute("x"), LEVEL_HEIGHT - o.getFloatAttribute("y")).scl(Values.ZOOM_FACTOR);
            // A missing type reads as empty. Seals and explosives are recognised by type, an
            // object with a polygon is the floe (the last one wins), and any other object adds its
            // polyline points to the rock points.
            String type = o.getAttribute("type", "");
            if (type.equals("seal"))
                mSeals.add(new DrownableCreature(pos));
            else if (type.equals("explosive"))
                mExplosives.add(pos);
            else if (o.getChildByName("polygon") != null)
                floe = readPoints(o, "polygon");
            else
                rocks.addAll(readPoints(o, "polyline"));
        }
        // the floe must be clockwise: a positive signed area means counter-clockwise
        int n = floe.length / 2;
        float area = 0;
        // Shoelace sum: the square (0,0), (1,0), (1,1), (0,1) gives 0 + 1 + 1 + 0 = 2, which is
        // positive, so its points get reversed.
        for (int i = 0; i < n; i++) {
            int j = (i + 1) % n;
            area += floe[2 * i] * floe[2 * j + 1] - floe[2 * j] * floe[2 * i + 1];
        }
        for (int k = 0; k < n; k++) {
            // Counter-clockwise input is read back to front, so k = 0 takes the last point.
            int i = 2 * (area > 0 ? n - 1 - k : k);
            int type = IceFloe.EDGE_NORMAL;
            for (int r = 0; r < rocks.size; r += 2) {
                if (Math.abs(rocks.get(r) - floe[i]) < ROCK_MATCH_DISTANCE && Math.abs(rocks.get(r + 1) - floe[i + 1]) < ROCK_MATCH_DISTANCE)
                    type = IceFloe.EDGE_ROCKS;
            }
            mIcefloe.addPointInit(floe[i], floe[i + 1], type);
        }
        mIcefloe.finalizeLevel();
        mRocksAtStart = mIcefloe.getRocksAmount();
        mIceMesh.updateIceFloe(mIcefloe.getIceFloePoints(), false);
        CurrentModel = this;
    }

    /**
     * Tiled points are relative to the object; returns absolute level points with y up.
     */
    private static float[] readPoints(XmlReader.Element o, String name) {
        // Splitting on spaces and commas turns "0,0 10,5" into four numbers; trim keeps a leading
        // space from giving an empty first token.
        String[] s = o.getChildByName(name).getAttribute("points").trim().split("[ ,]+");
        float[] p = new float[s.length];
        for (int i = 0; i < s.length; i += 2) {
            p[i] = o.getFloatAttribute("x") + Float.parseFloat(s[i]);
            // Relative y runs down in the map, so it is subtracted. An object at (100, 200) with
            // point (10, 5) gives (110, 595), still unzoomed.
            p[i + 1] = LEVEL_HEIGHT - o.getFloatAttribute("y") - Float.parseFloat(s[i + 1]);
        }
        return p;
    }

    /**
     * A swipe that crosses a rock edge does not cut. The swipe is walked there and back, so the
     * cutter, which closes its path, does not cut along the line from its end to its start.
     */
    public boolean trySlice(ArrayList<Vector2> swipePoints) {
        for (int i = 1; i < swipePoints.size(); i++) {
            // Any swipe segment crossing a rock edge cancels the whole slice before anything is
            // cut.
            for (Intersection s : mIcefloe.getIceEdgesThatCutLine(swipePoints.get(i - 1), swipePoints.get(i), false).values()) {
                if (mIcefloe.intersectingEdgeHasRocks(s))
                    return false;
            }
        }
        ArrayList<Vector2> path = new ArrayList<Vector2>(swipePoints);
        // Appends the swipe backwards without its two ends: [p0, p1, p2, p3] becomes [p0, p1, p2,
        // p3, p2, p1].
        for (int i = swipePoints.size() - 2; i > 0; i--)
            path.add(swipePoints.get(i));
        ArrayList<PolyPoint> before = mIcefloe.getIceFloePoints();
        ShapeCutter cutter = new ShapeCutter(path, this);
        if (cutter.canCut())
            cutter.tryToCut(null);
        // Identity test: the slice counts only if the floe now returns a different point list
        // object.
        if (before == mIcefloe.getIceFloePoints())
            return false;
        mSlices++;
        afterCut();
        return true;
    }

    public boolean tapExplosive(Vector2 p) {
        for (Vector2 e : mExplosives) {
            if (e.dst(p) < EXPLOSIVE_TAP_RADIUS * Values.ZOOM_FACTOR) {
                ExplosionHandler explosion = new ExplosionHandler(this, e, EXPLOSION_RADIUS * Values.ZOOM_FACTOR);
                // The first explosive in range decides; if it cannot explode, no other explosive
                // is tried.
                if (!explosion.canExplode())
                    return false;
                mEvents.add(explosion);
                // Returning right after the removal keeps the loop from going on over a changed
                // list. The explosion itself runs in the next update.
                mExplosives.remove(e);
                return true;
            }
        }
        return false;
    }

    /**
     * Seals left outside the floe go down with the newest drowning piece that holds them, and
     * explosives left outside are gone.
     */
    void afterCut() {
        mIceMesh.updateIceFloe(mIcefloe.getIceFloePoints(), false);
        // Walks backwards so removals do not skip entries.
        for (int i = mExplosives.size() - 1; i >= 0; i--) {
            if (!mIcefloe.isInsideFloe(mExplosives.get(i)))
                mExplosives.remove(i);
        }
        for (int i = mSeals.size() - 1; i >= 0; i--) {
            DrownableCreature seal = mSeals.get(i);
            if (mIcefloe.isInsideFloe(seal.mPos))
                continue;
            // Expects at least one drowning piece whenever a seal is outside. The default is the
            // newest piece, and the loop below ends on the newest piece that contains the seal.
            IceFloeDrowning piece = mDrowningFloes.get(mDrowningFloes.size() - 1);
            for (IceFloeDrowning d : mDrowningFloes) {
                if (Geometry.IsInsidePolygon(d.getIceFloeDrowningPoints(), seal.mPos))
                    piece = d;
            }
            piece.addDrowningCritter(seal);
            // The seal drifts with its piece's movement.
            seal.mDrift = piece.drownedMoveVector;
            mSeals.remove(i);
            mSinkingSeals.add(seal);
            mSealsDrowned++;
        }
    }

    public void update() {
        if (mEvents.size() > 0) {
            for (Event e : mEvents)
                e.action();
            mEvents.clear();
            // Runs once after all queued events, not once per event.
            afterCut();
        }
        for (DrownableCreature seal : mSeals)
            seal.update(this);
        // Walks backwards so finished pieces can be disposed and removed in place.
        for (int i = mDrowningFloes.size() - 1; i >= 0; i--) {
            IceFloeDrowning d = mDrowningFloes.get(i);
            d.update();
            if (d.isFinished()) {
                d.dispose();
                mDrowningFloes.remove(i);
            }
        }
        for (int i = mSinkingSeals.size() - 1; i >= 0; i--) {
            // Sinking seals are dropped once their alpha has reached zero.
            if (mSinkingSeals.get(i).mAlpha <= 0)
                mSinkingSeals.remove(i);
        }
    }

    public void dispose() {
        mIceMesh.clear();
        for (IceFloeDrowning d : mDrowningFloes)
            d.dispose();
    }

    public int getCurrentSlices() {
        return mSlices;
    }

    public boolean levelCompleted() {
        // True once every seal has left the floe through afterCut.
        return mSeals.isEmpty();
    }

    public LevelCompletedStats getStats() {
        LevelCompletedStats stats = new LevelCompletedStats();
        stats.SliceCount = mSlices;
        stats.SealsDrowned = mSealsDrowned;
        // A start of 200 and 150 left gives 0.25. With no rocks at the start the share is 0, which
        // avoids dividing by zero.
        stats.RocksDrownedAmount = mRocksAtStart > 0 ? 1 - mIcefloe.getRocksAmount() / mRocksAtStart : 0;
        // With 20 levels per world, level 23 gives world index 1 and level 3 within it.
        stats.Info.mWorld = World.values()[(mLevel - 1) / World.LEVELS];
        stats.Info.Level = (mLevel - 1) % World.LEVELS + 1;
        return stats;
    }

    public void renderIce(SpriteBatch batch, OrthographicCamera cam) {
        // Blending is on only for the two floe meshes. The edge is drawn first so the ice covers
        // it where they overlap.
        Gdx.gl10.glEnable(GL10.GL_BLEND);
        mIceMesh.mIceEdge.render(batch);
        mIceMesh.mIce.render(batch);
        Gdx.gl10.glDisable(GL10.GL_BLEND);
        for (IceFloeDrowning d : mDrowningFloes)
            d.render(batch, cam);
    }

    public void render(SpriteBatch batch) {
        // The width is set on every render and the aspect ratio kept; each explosive is then
        // centred on its position.
        mExplosiveSprite.setWidthKeepRatio(2 * EXPLOSIVE_TAP_RADIUS * Values.ZOOM_FACTOR);
        for (Vector2 e : mExplosives) {
            mExplosiveSprite.setPositionCenter(e.x, e.y);
            mExplosiveSprite.render(batch);
        }
        // Sinking seals go first, so seals still on the floe are drawn over them.
        for (DrownableCreature seal : mSinkingSeals)
            seal.render(batch);
        for (DrownableCreature seal : mSeals)
            seal.render(batch);
    }
}

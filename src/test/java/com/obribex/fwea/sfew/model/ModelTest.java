/*
 * Plays levels straight through Model. load sets the static level before a Model is built, swipe
 * turns coordinate pairs into a path for trySlice, and a tapped explosive goes off in the next
 * update. Results are read from the floe's area, the seal, explosive and drowning-floe lists, and
 * the stats. Expected areas are worked in the levels' 480x800 coordinates.
 */
package com.obribex.fwea.sfew.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.hyperkani.common.Geometry;
import com.obribex.fwea.sfew.GameTest;
import java.util.ArrayList;
import org.junit.Test;

public class ModelTest extends GameTest {

    private static ArrayList<Vector2> swipe(float... xy) {
        ArrayList<Vector2> points = new ArrayList<Vector2>();
        for (int i = 0; i < xy.length; i += 2)
            points.add(new Vector2(xy[i], xy[i + 1]));
        return points;
    }

    /**
     * The constructor reads the level set here, so setLevel must come first.
     */
    private static Model load(int level) {
        Model.setLevel(level);
        return new Model();
    }

    @Test
    public void playLevelWithRocksAndAnExplosive() {
        Model m = load(7);
        float area = m.mIcefloe.getAreaSize();
        // A line at y 400 does not cut this level; one at y 200 does.
        assertFalse(m.trySlice(swipe(0, 400, 480, 400)));
        assertTrue(m.trySlice(swipe(0, 200, 480, 200)));
        assertEquals(1, m.getCurrentSlices());
        // That cut takes a 360 by 50 strip, 18000, off the area, within 1.
        assertEquals(area - 360 * 50, m.mIcefloe.getAreaSize(), 1);
        assertEquals(2, m.mSeals.size());

        // A tap away from any explosive returns false; the hit one blasts only when update runs.
        assertFalse(m.tapExplosive(new Vector2(240, 400)));
        assertTrue(m.tapExplosive(new Vector2(395, 615)));
        m.update();
        assertFalse(m.mIcefloe.isInsideFloe(new Vector2(390, 620)));
        assertTrue(m.mExplosives.isEmpty());
        // The blast sinks a seal but does not count as a slice.
        assertEquals(1, m.getCurrentSlices());
        assertEquals(1, m.mSeals.size());
        assertFalse(m.levelCompleted());

        assertTrue(m.trySlice(swipe(300, 700, 300, 100)));
        assertTrue(m.levelCompleted());
        LevelCompletedStats stats = m.getStats();
        assertEquals(2, stats.SliceCount);
        assertEquals(3, stats.SealsDrowned);
        assertEquals(0, stats.RocksDrownedAmount, 0);
        // Absolute level 7 is reported as World3, level 1.
        assertEquals(World.World3, stats.Info.mWorld);
        assertEquals(1, stats.Info.Level);
        // Two slices on level 7 still earn 3 stars.
        assertEquals(3, LevelCompletedStats.getAmountOfStarsOnly(7, stats.SliceCount));
    }

    @Test
    public void aCutInAndOutOfOneEdgeSinksTheSmallerPocket() {
        Model m = load(1);
        // The V crosses the floe's edge at y 200 at x 213.3 and 266.7. The pocket is a triangle of
        // base 160/3 and height 100, taken from the 320 by 400 floe.
        assertTrue(m.trySlice(swipe(200, 150, 240, 300, 280, 150)));
        assertEquals(320 * 400 - (160f / 3) * 100 / 2, m.mIcefloe.getAreaSize(), 1);
        // The pocket drowns, and the seal stays on the larger piece.
        assertEquals(1, m.mDrowningFloes.size());
        assertEquals(1, m.mSeals.size());
    }

    @Test
    public void cutsAndExplosionsThroughAFloeCornerEnd() {
        Model m = load(1);
        assertTrue(m.trySlice(swipe(34, 70, 400, 600, 262, 728)));
        assertEquals(320 * 400 - (400 - 123.77f) * 400 / 2, m.mIcefloe.getAreaSize(), 1);
        assertTrue(m.mSeals.isEmpty());

        m = load(18);
        assertTrue(m.tapExplosive(new Vector2(100, 560)));
        m.update();
        // the blast touches the floe's corner and cuts off the tip inside its arc
        assertEquals(78200 - 7346, m.mIcefloe.getAreaSize(), 1);
        // Five seals and the other explosive are untouched.
        assertFalse(m.mIcefloe.isInsideFloe(new Vector2(100, 560)));
        assertEquals(5, m.mSeals.size());
        assertEquals(1, m.mExplosives.size());
    }

    @Test
    public void explosivesThatCannotCutStayAndSunkOnesAreGone() {
        Model m = load(9);
        // This explosive cannot cut: the tap returns false, and after update it stays, with
        // nothing drowning.
        assertFalse(m.tapExplosive(new Vector2(240, 560)));
        m.update();
        assertEquals(1, m.mExplosives.size());
        assertTrue(m.mDrowningFloes.isEmpty());

        m = load(7);
        // The cut sinks the piece holding the explosive, which goes with it, and 3 seals stay.
        assertTrue(m.trySlice(swipe(300, 700, 480, 520)));
        assertTrue(m.mExplosives.isEmpty());
        assertEquals(3, m.mSeals.size());
    }

    @Test
    public void swipesThatDoNotCrossTheFloeDoNotCut() {
        Model m = load(1);
        // Neither swipe cuts: the first does not cross the floe, and the second misses the floe,
        // whose edge is at y 200.
        assertFalse(m.trySlice(swipe(240, 400, 240, 700)));
        assertFalse(m.trySlice(swipe(0, 100, 480, 100)));
        // a search from the path's first point goes round it once
        ArrayList<Vector2> loop = swipe(0, 100, 480, 100, 240, 50), walked = new ArrayList<Vector2>() {
            @Override
            public boolean add(Vector2 point) {
                assertTrue(size() < 3);
                return super.add(point);
            }
        };
        // No cut is found: -1 comes back, the path has been walked in order, and the model is
        // unchanged.
        assertEquals(-1, ShapeCutterHelper.getNextIceCut(m, loop, loop.get(2), 0, new Intersection(), walked, null));
        assertEquals(loop, walked);
        assertEquals(0, m.getCurrentSlices());
        assertTrue(m.mDrowningFloes.isEmpty());
    }

    @Test
    public void explosionCutsThroughRocksAndSinksThePieceAtItsCentre() {
        Model m = load(4);
        Vector2 centre = new Vector2(130, 400);
        // Queued in mEvents directly and handled by the next update.
        m.mEvents.add(new ExplosionHandler(m, centre, 200));
        m.update();
        assertFalse(m.mIcefloe.isInsideFloe(centre));
        // The piece holding the centre sinks even though it is the larger one.
        assertTrue(m.mIcefloe.getAreaSize() < Geometry.GetAreaOfAPolygon(m.mDrowningFloes.get(0).getIceFloeDrowningPoints()));
        assertEquals(342f / 440, m.getStats().RocksDrownedAmount, .01f);
        assertEquals(2, m.mSeals.size());
    }
}

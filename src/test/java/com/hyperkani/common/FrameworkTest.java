/*
 * Tests shared framework parts on GameTest's 480x800 setup. It covers records stored per key,
 * AlignLayout placement against the screen and against another object, a vertical scrolling
 * screen's limits and hit testing, and ScreenManager's back key. Layout places are read y-up from
 * the bottom-left.
 */
package com.hyperkani.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.hyperkani.common.layouts.AlignLayout;
import com.hyperkani.common.layouts.AlignLayout.HorizontalAlign;
import com.hyperkani.common.layouts.AlignLayout.SizeAlign;
import com.hyperkani.common.layouts.AlignLayout.VerticalAlign;
import com.hyperkani.common.screens.Screen;
import com.hyperkani.common.screens.ScreenFactory;
import com.hyperkani.common.screens.ScreenManager;
import com.hyperkani.common.screens.ScrollableScreenVertical;
import com.hyperkani.generated.AtlasAssets.GameAtlasRegion;
import com.obribex.fwea.sfew.GameTest;
import org.junit.Test;

public class FrameworkTest extends GameTest {

    @Test
    public void recordsPersistAndReadTheirDefaultsWhenAbsent() {
        // Each read uses a fresh object, so values come from storage. Unset keys read -1 for level
        // records and 0 for achievement records.
        assertEquals(-1, new LevelRecords("record_9").getValue(4));
        assertEquals(0, new AchievementRecords("achievements_9").getValue(4));
        new LevelRecords("record_9").setValue(4, 7);
        new AchievementRecords("achievements_9").setValue(-1, 300);
        assertEquals(7, new LevelRecords("record_9").getValue(4));
        assertEquals(300, new AchievementRecords("achievements_9").getValue(-1));
        // Another record name keeps its own values.
        assertEquals(-1, new LevelRecords("record_8").getValue(4));
    }

    @Test
    public void layoutPlacesAgainstTheScreenAndFollowsItsReference() {
        // Half the width is 240, centred at x 120. The top sits 25% of 800 = 200 down, at y 600,
        // and the region's ratio makes the button 60 tall, so its bottom is at 540.
        GameObjectSprite button = new GameObjectSprite(GameAtlasRegion.BUTTON).setLayout(new AlignLayout(
                HorizontalAlign.CENTER, VerticalAlign.Top(0.25f), SizeAlign.SpecifiedScreenPct(0.5f), SizeAlign.KEEPRATIO));
        // The icon is a quarter of the button's width, 60, and half that tall, 30. Its right edge
        // is inset 10% of 240 from 360, at 336, giving x 276. Its top is 40 (5% of 800) below the
        // button, giving y 470.
        GameObjectSprite icon = new GameObjectSprite(GameAtlasRegion.STAR).setLayout(new AlignLayout(button,
                HorizontalAlign.Right(0.1f), VerticalAlign.ToBottomOf(0.05f, 0), SizeAlign.SpecifiedPct(0.25f),
                SizeAlign.KeepRatio(2f)));
        // Only the icon is relaid, yet the button's place is checked as well.
        icon.relayoutIfNeeded();
        assertPlace(button, 120, 540, 240, 60);
        assertPlace(icon, 276, 470, 60, 30);
        button.setLayout(new AlignLayout(HorizontalAlign.LEFT, VerticalAlign.BOTTOM, SizeAlign.FILL, SizeAlign.MANUAL));
        icon.relayoutIfNeeded();
        assertPlace(button, 0, 0, 480, 60);
        // The icon follows the moved button: 120 by 60, x = 480 - 48 - 120 = 312, and its top 40
        // below y 0 puts it at -100.
        assertPlace(icon, 312, -100, 120, 60);
    }

    /**
     * Compared as one string, so a failure shows all four values.
     */
    private static void assertPlace(GameObject o, float x, float y, float w, float h) {
        Rectangle r = o.getBoundingRectangle();
        assertEquals(x + " " + y + " " + w + " " + h, r.x + " " + r.y + " " + r.width + " " + r.height);
    }

    static class Tapped implements Event {
        int taps;

        @Override
        public void action() {
            taps++;
        }
    }

    @Test
    public void dragScrollsWithinTheLimitsAndTapsFindScrolledAndFixedItems() {
        ScrollableScreenVertical screen = new ScrollableScreenVertical(false) {
            @Override
            protected void initImpl() {
                initScrollable(0, 500, 0);
            }
        };
        screen.init();
        Tapped low = new Tapped(), fixed = new Tapped();
        // Sits 1000 px down, past the first screen, and joins the scrolled content through the
        // screen given to its constructor.
        new GameObjectSprite(GameAtlasRegion.BUTTON, 1, screen).setLayout(new AlignLayout(HorizontalAlign.LEFT,
                VerticalAlign.TopPx(1000), SizeAlign.MANUAL, SizeAlign.MANUAL)).setEvent(low);
        GameObjectSprite bar = new GameObjectSprite(GameAtlasRegion.BUTTON, 10);
        bar.setLayout(new AlignLayout(HorizontalAlign.LEFT, VerticalAlign.BOTTOM, SizeAlign.MANUAL, SizeAlign.MANUAL));
        bar.setEvent(fixed);
        screen.addFixedItem(bar);
        // A fixed item with no event over (120, 240); a tap on it must not reach the scrolled item
        // beneath.
        GameObjectSprite cover = new GameObjectSprite(GameAtlasRegion.STAR, 10);
        cover.mSprite.setPosition(120, 240);
        screen.addFixedItem(cover);
        // A touch up with no touch down before it fires nothing.
        screen.onTouchUpEvent(new Vector2(10, 10), 0);
        assertEquals(0, fixed.taps);
        // A 300 px drag scrolls 300; the next 600 px drag would reach 900 but stops at 500.
        drag(screen, 100, 400);
        assertEquals(300, screen.getScrollY(), 0);
        drag(screen, 100, 700);
        assertEquals(500, screen.getScrollY(), 0);
        tap(screen, 10, 270);
        assertEquals(1, low.taps);
        tap(screen, 130, 250);
        assertEquals(1, low.taps);
        tap(screen, 10, 10);
        assertEquals(1, fixed.taps);
        // Dragging back clamps at 0, and the tap that hit the low item now misses it.
        drag(screen, 700, 100);
        assertEquals(0, screen.getScrollY(), 0);
        tap(screen, 10, 270);
        assertEquals(1, low.taps);
    }

    private static void drag(Screen s, float fromY, float toY) {
        s.onTouchEvent(new Vector2(10, fromY), 0);
        s.onTouchDragEvent(new Vector2(10, toY), 0);
        s.onTouchUpEvent(new Vector2(10, toY), 0);
    }

    private static void tap(Screen s, float x, float y) {
        s.onTouchEvent(new Vector2(x, y), 0);
        s.onTouchUpEvent(new Vector2(x, y), 0);
    }

    @Test
    public void backGoesToTheParentAndAScreenWithoutOneStays() {
        final Screen top = new Screen() {
        };
        final Screen sub = new Screen() {
            @Override
            public Screen createNewDefaultParent() {
                return top;
            }
        };
        // A null engine is passed; constructing the manager also sets the static
        // ScreenManager.ScreenManager.
        ScreenManager manager = new ScreenManager(null, new ScreenFactory() {
            @Override
            public Screen createScreen() {
                return sub;
            }
        });
        assertSame(manager, ScreenManager.ScreenManager);
        // Back replaces sub with the parent it names; top has no override, and a second back
        // leaves it current.
        manager.keyDown(Input.Keys.BACK);
        assertSame(top, manager.getCurrentScreen());
        manager.keyDown(Input.Keys.BACK);
        assertSame(top, manager.getCurrentScreen());
    }
}

/*
 * Plays through ScreenManager's touch calls. A tap on the level choice opens InGame, a drag makes
 * a cut, and update finishes the level. The player's record, stars, coins and opened levels are
 * then checked. Each test gets a manager whose factory starts on the World1 level choice.
 */
package com.obribex.fwea.sfew.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.hyperkani.common.screens.Screen;
import com.hyperkani.common.screens.ScreenFactory;
import com.hyperkani.common.screens.ScreenManager;
import com.obribex.fwea.sfew.Assets;
import com.obribex.fwea.sfew.GameTest;
import com.obribex.fwea.sfew.model.Model;
import com.obribex.fwea.sfew.model.Player;
import com.obribex.fwea.sfew.model.ShopItem;
import com.obribex.fwea.sfew.model.World;
import org.junit.Before;
import org.junit.Test;

/**
 * Touches in screen pixels from the top-left, as ScreenManager gets them; level buttons sit in
 * rows at y = 236, 324 and 412.
 */
public class InGameTest extends GameTest {
    private ScreenManager manager;
    private Player player;

    @Before
    public void levelChoice() {
        player = Assets.player;
        // Unlike FrameworkTest, the manager gets the engine GameTest built.
        manager = new ScreenManager(Assets.engine, new ScreenFactory() {
            @Override
            public Screen createScreen() {
                return new ChooseLevel(World.World1);
            }
        });
    }

    private void tap(int x, int y) {
        // Pointer 0 and button 0, with down then up at one spot.
        manager.touchDown(x, y, 0, 0);
        manager.touchUp(x, y, 0, 0);
    }

    @Test
    public void aChosenLevelIsCutUntilItsSealSinksAndItsRecordIsStored() {
        // The first row's middle button is level 1.
        tap(240, 236);
        InGame game = (InGame) manager.getCurrentScreen();
        assertEquals(1, Model.getLevel());
        // One touch dragged from y 150 to 650 at x 300, in 50 px steps, makes a single vertical
        // cut.
        manager.touchDown(300, 150, 0, 0);
        for (int y = 200; y <= 650; y += 50) {
            manager.touchDragged(300, y, 0);
        }
        manager.touchUp(300, 650, 0, 0);
        assertEquals(1, game.mModel.getCurrentSlices());
        // update finishes the level: a 1-slice record gives 3 stars and 360 coins.
        manager.update();
        assertEquals(1, player.getRecordOfLevel(World.World1, 1));
        assertEquals(3, player.getCurrentAmountOfStars(World.World1, 1));
        assertEquals(360, player.getMoney());
        // A tap at the centre leaves the finished level for the level choice.
        tap(240, 400);
        assertTrue(manager.getCurrentScreen() instanceof ChooseLevel);
        assertTrue(player.isLevelOpened(World.World1, 2));
    }

    @Test
    public void aLockedLevelDoesNothingOnATap() {
        Screen choice = manager.getCurrentScreen();
        // The second row's button is still locked, so the screen stays.
        tap(240, 324);
        assertSame(choice, manager.getCurrentScreen());
    }

    @Test
    public void aPowerupButtonUsesOneAndActsOnTheSeals() {
        player.setPowerupAmount(ShopItem.FreezeSeals, 1);
        tap(240, 236);
        InGame game = (InGame) manager.getCurrentScreen();
        // This button uses the one FreezeSeals powerup and sets the model's speed factor to 0.
        tap(432, 742);
        assertEquals(0, player.getPowerupAmount(ShopItem.FreezeSeals));
        assertEquals(0, game.mModel.mSpeedFactor, 0);
    }
}

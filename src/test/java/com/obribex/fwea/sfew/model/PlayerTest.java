/*
 * Tests the fresh Assets.player's bookkeeping as finished stats arrive through
 * levelCompletedUpdateStats. That method returns the coins earned, keeps best stars, opens the
 * next level or world, adds achievement scores and pays medal prizes. The last two tests cover the
 * shop, powerups and rewards. The coin totals imply a player that starts with 0.
 */
package com.obribex.fwea.sfew.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hyperkani.common.ads.FlurryUtils;
import com.obribex.fwea.sfew.Assets;
import com.obribex.fwea.sfew.GameTest;
import com.obribex.fwea.sfew.model.Achievement.Medal;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PlayerTest extends GameTest {

    /**
     * Only world, level, slice count and seals drowned are set; other fields keep their defaults.
     */
    private static LevelCompletedStats finished(World world, int level, int slices, int seals) {
        LevelCompletedStats stats = new LevelCompletedStats();
        stats.Info.mWorld = world;
        stats.Info.Level = level;
        stats.SliceCount = slices;
        stats.SealsDrowned = seals;
        return stats;
    }

    @Test
    public void levelsAndWorldsOpenInOrderAndShowTheirBestStars() {
        Player player = Assets.player;
        assertTrue(player.isWorldOpened(1));
        assertFalse(player.isWorldOpened(2));
        assertFalse(player.isLevelOpened(World.World1, 2));
        // Three slices on level 1 earn 60 coins and open level 2 but not 3.
        assertEquals(60, player.levelCompletedUpdateStats(finished(World.World1, 1, 3, 1)));
        assertTrue(player.isLevelOpened(World.World1, 2));
        assertFalse(player.isLevelOpened(World.World1, 3));
        // A worse run does not lower the best: after 5 slices, the 1 star from 3 slices stays.
        player.levelCompletedUpdateStats(finished(World.World1, 1, 5, 1));
        assertEquals(1, player.getCurrentAmountOfStars(World.World1, 1));
        // One slice earns 360 and raises level 1 to 3 stars.
        assertEquals(360, player.levelCompletedUpdateStats(finished(World.World1, 1, 1, 1)));
        assertEquals(3, player.getAmountOfStarsOfWorld(World.World1));
        // Finishing level 3 opens world 2 with level 2 unplayed. A total of 4 means this 9-slice
        // run adds 1 star to level 1's 3.
        player.levelCompletedUpdateStats(finished(World.World1, 3, 9, 1));
        assertTrue(player.isWorldOpened(2));
        assertEquals(0, player.getCurrentAmountOfStars(World.World1, 2));
        assertEquals(4, player.getTotalStars());
    }

    @Test
    public void aWorldAllThreeStarredCountsForItsAchievement() {
        Player player = Assets.player;
        for (int level = 1; level <= 3; level++) {
            player.levelCompletedUpdateStats(finished(World.World1, level, 1, 1));
        }
        // Three one-slice runs give three 3-star levels and one fully 3-starred world.
        assertEquals(1, player.getAchievementScore(Achievement.SeparateWorldsPlayedWith3Stars));
        assertEquals(3, player.getAchievementScore(Achievement.SeparateLevelsPlayedWith3Stars));
    }

    @Test
    public void aMedalReachedPaysItsPrizeOnceAndStoresTheScore() {
        Player player = Assets.player;
        player.setAchievementScore(Achievement.TotalSealsDrowned, 19);
        // 19 + 2 seals reaches bronze at 20. The run pays 120 and the 500 prize comes on top, 620
        // in all.
        assertEquals(120, player.levelCompletedUpdateStats(finished(World.World1, 1, 2, 2)));
        assertEquals(21, player.getAchievementScore(Achievement.TotalSealsDrowned));
        assertEquals(620, player.getMoney());
        // The prize toast is posted, so the looper must idle before its text is read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("500"));
        // The same run again adds only its 120, reaching 740, with no second prize.
        player.levelCompletedUpdateStats(finished(World.World1, 1, 2, 2));
        assertEquals(740, player.getMoney());
    }

    @Test
    public void medalsAndNextGoalsChangeAtTheThresholds() {
        Achievement seals = Achievement.TotalSealsDrowned;
        // Bronze starts at 20 and gold is held at 200. The next goal is 20 below bronze, 80 from
        // 20, and -1 at 200. A jump from 0 to 250 reaches gold, while 21 to 79 reaches no medal.
        assertEquals(Medal.Nothing, seals.getMedal(19));
        assertEquals(Medal.Bronze, seals.getMedal(20));
        assertEquals(Medal.Gold, seals.getMedal(200));
        assertEquals(20, seals.getNextGoal(19));
        assertEquals(80, seals.getNextGoal(20));
        assertEquals(-1, seals.getNextGoal(200));
        assertEquals(Medal.Gold, seals.getAchievedMedalWithScore(0, 250));
        assertEquals(Medal.Nothing, seals.getAchievedMedalWithScore(21, 79));
    }

    @Test
    public void aBuyTakesItsPriceAndOneWithoutEnoughMoneyChangesNothing() {
        Player player = Assets.player;
        // Slowdown costs 200, so 250 buys one and leaves 50. The second buy fails and changes
        // neither money nor stock.
        player.setMoney(250);
        assertTrue(player.buyPowerup(ShopItem.Slowdown));
        assertFalse(player.buyPowerup(ShopItem.Slowdown));
        assertEquals(50, player.getMoney());
        assertEquals(1, player.getPowerupAmount(ShopItem.Slowdown));
        // Using fails once the stock is 0.
        assertTrue(player.usePowerup(ShopItem.Slowdown));
        assertFalse(player.usePowerup(ShopItem.Slowdown));
        assertFalse(ShopItem.Slowdown2.isUnlocked());
        // Opening world 3 unlocks Slowdown2.
        player.openWorld(3);
        assertTrue(ShopItem.Slowdown2.isUnlocked());
    }

    @Test
    public void aRewardPaysByItsPrice() {
        Player player = Assets.player;
        FlurryUtils.RewardTransaction reward = new FlurryUtils.RewardTransaction();
        // A price of "3" pays 5600, and "free" then adds 5000, reaching 10600.
        reward.appPrice = "3";
        player.acceptReward(reward);
        assertEquals(5600, player.getMoney());
        reward.appPrice = "free";
        player.acceptReward(reward);
        assertEquals(10600, player.getMoney());
    }
}

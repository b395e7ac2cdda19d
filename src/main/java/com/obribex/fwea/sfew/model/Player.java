/*
 * Keeps one player's progress in two record stores named after the player ID. Level records hold
 * the best slice count per real level number, and achievement records hold money, powerup counts,
 * world-open flags and achievement scores under integer IDs. Stars are worked out from these
 * records through LevelCompletedStats rather than stored. levelCompletedUpdateStats drives the
 * main flow: it compares a finished level with the stored best and saves a better result, opening
 * the next world after a world's last level. It then pays money and increments achievements, which
 * can pay prize money and show a notification.
 */
package com.obribex.fwea.sfew.model;

import com.obribex.fwea.sfew.Assets;
import com.hyperkani.common.AchievementRecords;
import com.hyperkani.common.LevelRecords;
import com.hyperkani.common.Values;
import com.hyperkani.common.ads.FlurryUtils;
import com.hyperkani.common.interfaces.IPlayer;

public class Player implements IPlayer {

    public enum DifficultyLevel {
	Normal, Expert
    }

    public static int AMOUNT_OF_WORLDS = 6;
    DifficultyLevel mDifLevel;

    public LevelRecords records;
    public AchievementRecords mAchRecords;
    final int mPlayerID;
    /**
     * World number 1 reports open without any stored flag.
     */
    final int WORLD_OPEN = 1;

    /**
     * Each ID gets its own stores, e.g. player 2 reads "record_2" and "achievements_2".
     */
    public Player(int playerID) {
	mPlayerID = playerID;
	records = new LevelRecords("record_" + playerID);
	mAchRecords = new AchievementRecords("achievements_" + playerID);
    }

    /**
     * Stays null until setDifficultyLevel is called.
     */
    public DifficultyLevel getDifficultyLevel() {
	return this.mDifLevel;
    }

    public void setDifficultyLevel(DifficultyLevel difLevel) {
	this.mDifLevel = difLevel;
    }

    /**
     * Powerup counts share the achievement-record ID space with money and world flags, keyed by
     * the item's mIdInFile.
     */
    public int getPowerupAmount(ShopItem powerup) {
	return mAchRecords.getValue(powerup.mIdInFile);
    }

    public void setPowerupAmount(ShopItem powerup, int amount) {
	mAchRecords.setValue(powerup.mIdInFile, amount);
    }

    /**
     * Worlds outside 0..World.values().length are reported closed. Other worlds are open only when
     * their stored flag is exactly 1, so unset or other values count as closed.
     */
    public boolean isWorldOpened(int world) {
	if (Assets.DEBUG_ALL_WORLDS_OPEN_FOR_P4 && mPlayerID == 4) {
	    return true;
	}

	if (world < 0 || world > World.values().length) {
	    return false;
	}
	if (world == WORLD_OPEN) {
	    return true;
	}
	int status = mAchRecords.getValue(world + IDS.WORLD_BASE_ID);
	if (status == 1) {
	    return true;
	}
	return false;
    }

    /**
     * Only the upper bound is checked here. The flag is written as 1, the value isWorldOpened
     * looks for.
     */
    public void openWorld(int world) {
	if (world > World.values().length) {
	    Values.log("ERROR: TRYING TO OPEN WORLD WITH A TOO BIG ID");
	    return;
	}
	mAchRecords.setValue(world + IDS.WORLD_BASE_ID, 1);
    }

    /**
     * Level 1 of every world is open. A later level is locked only when neither it nor the
     * previous real level has a non-negative record, and its own record is not the
     * LEVEL_OPEN_BUT_NOT_COMPLETED marker.
     */
    public boolean isLevelOpened(World world, int level) {
	if ((Assets.DEBUG_ALL_WORLDS_OPEN_FOR_P4 && mPlayerID == 4) || level == 1) {
	    return true;
	}
	int reallevel = world.getRealLevelNo(level);
	int prevLevelScore = records.getValue(reallevel - 1);
	int levelScore = records.getValue(reallevel);
	if (prevLevelScore < 0 && levelScore < 0 && levelScore != LevelRecords.LEVEL_OPEN_BUT_NOT_COMPLETED) {
	    return false;
	}
	return true;
    }

    public int getAmountOfStarsOfWorld(World world) {
	int stars = 0;

	int levels = world.getAmountOfLevels();
	for (int i = 1; i <= levels; i++) {
	    stars += getCurrentAmountOfStars(world, i);
	}

	return stars;
    }

    public String getPlayerName() {
	return "Player1";
    }

    public int getMoney() {
	return mAchRecords.getValue(IDS.MONEY_ID);
    }

    public boolean decreaseMoney(int amount) {
	return decreaseItem(IDS.MONEY_ID, amount);
    }

    /**
     * All or nothing: with 150 stored, taking 200 returns false and leaves 150, while taking 150
     * leaves 0.
     */
    private boolean decreaseItem(int id, int amount) {
	int oldAmount = mAchRecords.getValue(id);
	if (oldAmount >= amount) {
	    mAchRecords.setValue(id, oldAmount - amount);
	    return true;
	} else {
	    return false;
	}
    }

    private void increaseItem(int id, int amount) {
	int oldAmount = mAchRecords.getValue(id);
	mAchRecords.setValue(id, oldAmount + amount);
    }

    /**
     * Money is taken first, and the count grows only if that deduction succeeded.
     */
    public boolean buyPowerup(ShopItem item) {
	if (decreaseMoney(item.mPrice)) {
	    setPowerupAmount(item, getPowerupAmount(item) + 1);
	    return true;
	}
	return false;
    }

    /**
     * Consumes one unit; returns false and changes nothing when none are left.
     */
    public boolean usePowerup(ShopItem item) {
	return decreaseItem(item.mIdInFile, 1);
    }

    public void setMoney(int money) {
	mAchRecords.setValue(IDS.MONEY_ID, money);
    }

    public int getTotalStars() {
	int stars = 0;
	World[] ws = World.values();
	for (int i = 0; i < ws.length; i++) {
	    stars += getAmountOfStarsOfWorld(ws[i]);
	}
	return stars;
    }

    public int getRecordOfLevel(World world, int levelNo) {
	return records.getValue(world.getRealLevelNo(levelNo));
    }

    /**
     * Stars a given slice count would earn, unlike getCurrentAmountOfStars, which uses the stored
     * record.
     */
    public int getAmountOfStars(World world, int levelNo, int slices) {
	int realLevelNo = world.getRealLevelNo(levelNo);
	return LevelCompletedStats.getAmountOfStarsOnly(realLevelNo, slices);
    }

    public int getCurrentAmountOfStars(World world, int levelNo) {
	int realLevelNo = world.getRealLevelNo(levelNo);
	int score = getRecordOfLevel(world, levelNo);
	return LevelCompletedStats.getAmountOfStarsOnly(realLevelNo, score);
    }

    public void setAchievementScore(Achievement ach, int score) {
	mAchRecords.setValue(ach.getIdInFile(), score);
    }

    /**
     * Unset scores are stored as negative values and read as 0 here.
     */
    public int getAchievementScore(Achievement ach) {
	int score = mAchRecords.getValue(ach.getIdInFile());
	return (score < 0) ? 0 : score;
    }

    public int levelCompletedUpdateStats(LevelCompletedStats stats) {

	World w = stats.Info.mWorld;
	// Old score and stars are read before any update, so comparisons use the previous best.
	int oldScore = getRecordOfLevel(stats.Info.mWorld, stats.Info.Level);
	int oldStars = getCurrentAmountOfStars(stats.Info.mWorld, stats.Info.Level);
	int newStars = getAmountOfStars(stats.Info.mWorld, stats.Info.Level, stats.SliceCount);

	/**
	 * Update money earned!
	 */
	int moneyearned = w.getMoneyForNormalCompletion(newStars, stats.Info.Level);
	// Fewer slices is better: with a stored 12, a result of 9 replaces it, but 12 again does not.
	// A negative stored value means no record yet. Normal completion money is paid either way; it
	// is replaced by 3-star money only on the first 3-star result.
	if (stats.SliceCount < oldScore || oldScore < 0) {
	    setRecordOfLevel(stats.Info.mWorld, stats.Info.Level, stats.SliceCount);

	    if (newStars == 3 && oldStars < 3) {
		incrementAchievementScore(Achievement.SeparateLevelsPlayedWith3Stars, 1);

		moneyearned = w.getMoneyFor3Stars(stats.Info.Level);
		// Runs after setRecordOfLevel, so the new record already counts toward the world's stars.
		if (w.getMaxAmountOfStars() == getAmountOfStarsOfWorld(w)) {
		    // World completed!
		    incrementAchievementScore(Achievement.SeparateWorldsPlayedWith3Stars, 1);
		}

	    }
	}
	/** Add money */
	increaseItem(IDS.MONEY_ID, moneyearned);

	/**
	 * Update achievements
	 */
	if (stats.SealsDrowned > 0) {
	    incrementAchievementScore(Achievement.TotalSealsDrowned, stats.SealsDrowned);
	}
	if (stats.RocksDrownedAmount > 0) {
	    // Fractional amounts are scaled by 100 and rounded, e.g. 1.257 becomes 126.
	    int rocksAsInt = Math.round(stats.RocksDrownedAmount * 100.0f);
	    incrementAchievementScore(Achievement.TotalRocksDrowned, rocksAsInt);
	}
	if (stats.SliceCount > 0) {
	    incrementAchievementScore(Achievement.TotalIcePiecesSliced, stats.SliceCount);
	}

	// Excludes achievement prize money, which checkIfJustCompletedAchievement adds directly.
	return moneyearned;

    }

    private void incrementAchievementScore(Achievement ach, int addition) {
	int old = getAchievementScore(ach);
	int newScore = old + addition;
	setAchievementScore(ach, newScore);
	checkIfJustCompletedAchievement(ach, old, newScore);
    }

    /**
     * A null or Nothing medal means no threshold was crossed between the old and new score.
     */
    private void checkIfJustCompletedAchievement(Achievement ach, int oldScore, int newScore) {
	Achievement.Medal medal = ach.getAchievedMedalWithScore(oldScore, newScore);
	if (medal != null && medal != Achievement.Medal.Nothing) {
	    int mony = ach.getPrizeMoney(medal);
	    setMoney(getMoney() + mony);
	    Assets.showNotify(ach.getAchievementNotify(medal));
	}
    }

    /**
     * Beating a world's last level with a new record opens world mWorldNo + 1; openWorld logs and
     * skips IDs past the world count.
     */
    private void setRecordOfLevel(World currentWorld, int currentLevel, int currentSlices) {
	int reallevel = currentWorld.getRealLevelNo(currentLevel);
	records.setValue(reallevel, currentSlices);
	if (currentWorld.getAmountOfLevels() == currentLevel) {
	    // new world opened

	    int newWorldId = currentWorld.mWorldNo + 1;
	    openWorld(newWorldId);

	}
    }

    @Override
    public void acceptReward(FlurryUtils.RewardTransaction rewardToAccept) {
	int appPrice;
	// An unparsable price becomes -555, which getRewardAmount treats like any non-positive price.
	try {
	    appPrice = Integer.parseInt(rewardToAccept.appPrice);
	} catch (NumberFormatException e) {
	    appPrice = -555;
	}
	int moneyToEarn = getRewardAmount(appPrice);
	increaseItem(IDS.MONEY_ID, moneyToEarn);
	String colText = Values.getText("collected");
	Assets.showNotify(colText.replace("%MONEY%", String.valueOf(moneyToEarn)));
    }

    /**
     * Base 5000, plus 200 per unit of a positive price: price 3 gives 5600.
     */
    public static int getRewardAmount(int appPrice) {
	int moneyToEarn = 5000;
	if (appPrice > 0) {
	    moneyToEarn = 200 * appPrice + 5000;
	}
	return moneyToEarn;
    }

}

/*
 * Gives each of the six worlds its number and derives from it a world's overall level numbers,
 * star maximum and coin rewards, with every world having the same three levels.
 */
package com.obribex.fwea.sfew.model;

/**
 * Six worlds of three levels each.
 */
public enum World {
    World1(1), World2(2), World3(3), World4(4), World5(5), World6(6);

    public static final int LEVELS = 3;

    public final int mWorldNo;

    World(int worldNo) {
        mWorldNo = worldNo;
    }

    public int getRealLevelNo(int level) {
        // Levels count from 1 inside a world, so World2 level 3 gives (2 - 1) * 3 + 3 = 6.
        return (mWorldNo - 1) * LEVELS + level;
    }

    public int getAmountOfLevels() {
        return LEVELS;
    }

    public int getMaxAmountOfStars() {
        return LEVELS * 3;
    }

    public int getMoneyForNormalCompletion(int stars, int level) {
        // For example, World2, level 1 and 2 stars pays 2 * (50 * 2 + 10 * 1) = 220, and
        // getMoneyFor3Stars(1) for World2 pays 2 * 330 = 660.
        return stars * (50 * mWorldNo + 10 * level);
    }

    public int getMoneyFor3Stars(int level) {
        return 2 * getMoneyForNormalCompletion(3, level);
    }
}

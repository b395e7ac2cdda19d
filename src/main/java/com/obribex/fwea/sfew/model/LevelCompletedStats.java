package com.obribex.fwea.sfew.model;

public class LevelCompletedStats {

    public static class Info {
        public World mWorld;
        public int Level;
    }

    public int SliceCount;
    public int SealsDrowned;
    /**
     * Share 0..1 of the level's rock edge length that sank.
     */
    public float RocksDrownedAmount;
    public Info Info = new Info();

    /**
     * Level n is meant to be done in (n + 5) / 4 slices: that many give 3 stars, twice that 2,
     * more 1. No record (negative) gives 0.
     */
    public static int getAmountOfStarsOnly(int realLevelNo, int slices) {
        int par = (realLevelNo + 5) / 4;
        return slices < 0 ? 0 : slices <= par ? 3 : slices <= 2 * par ? 2 : 1;
    }
}

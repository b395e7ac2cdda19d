package com.hyperkani.common;

/**
 * Slices of the best finish per real level. An absent level reads -1: no record.
 */
public class LevelRecords extends AchievementRecords {
    public static final int NO_RECORD = -1;
    public static final int LEVEL_OPEN_BUT_NOT_COMPLETED = -2;

    public LevelRecords(String fileName) {
        super(fileName, NO_RECORD);
    }
}

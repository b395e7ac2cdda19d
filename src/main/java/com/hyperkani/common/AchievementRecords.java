/*
 * Keeps int values under int keys in a libGDX Preferences file, each key stored as its decimal
 * string. Reading a key that was never set gives the absent value, which is 0 unless a subclass
 * passes another.
 */
package com.hyperkani.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Int values by int key, persisted under the file name. An absent key reads 0.
 */
public class AchievementRecords {
    private final Preferences mPrefs;
    private final int mAbsentValue;

    public AchievementRecords(String fileName) {
        this(fileName, 0);
    }

    protected AchievementRecords(String fileName, int absentValue) {
        mPrefs = Gdx.app.getPreferences(fileName);
        mAbsentValue = absentValue;
    }

    public int getValue(int key) {
        return mPrefs.getInteger(String.valueOf(key), mAbsentValue);
    }

    public void setValue(int key, int value) {
        mPrefs.putInteger(String.valueOf(key), value);
        // The value is flushed on every write, so it survives an exit.
        mPrefs.flush();
    }
}

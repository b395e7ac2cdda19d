/*
 * Holds one static Preferences file for string settings. loadSettings must run before the other
 * methods, and each setting is flushed as soon as it is set.
 */
package com.hyperkani.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Settings {
    private static Preferences mPrefs;

    public static void loadSettings(String name) {
        mPrefs = Gdx.app.getPreferences(name);
    }

    public static void setPreference(String key, String value) {
        mPrefs.putString(key, value);
        mPrefs.flush();
    }

    public static String getStringPreference(String key) {
        return mPrefs.getString(key);
    }
}

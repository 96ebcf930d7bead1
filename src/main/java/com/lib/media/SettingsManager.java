/*
 * Gives one shared SettingsPrefs for reading and writing keyed settings of any name. get creates
 * it from the first Context it sees and returns the same object afterwards. SettingsPrefs only
 * forwards each typed get or put to BasePrefs.
 */
package com.lib.media;

import android.content.Context;

import com.lib.base.cont.BasePrefs;

public class SettingsManager {

    private static SettingsManager instance;

    private static SettingsPrefs settings;

    private SettingsManager() {
    }

    private SettingsPrefs newSettingsPrefs(Context context) {
        return new SettingsPrefs(context);
    }

    /**
     * Only the Context of the first call is used and later ones are ignored, unlike
     * FontManager.get, which updates its stored Context.
     */
    public static SettingsPrefs get(Context context) {
        if (instance == null) {
            instance = new SettingsManager();
        }
        if (settings == null) {
            settings = instance.newSettingsPrefs(context);
        }
        return settings;
    }

/**
 * Class SettingsManager.SettingsPrefs
 */
    public class SettingsPrefs extends BasePrefs {

        private SettingsPrefs(Context context) {
            super(context);
        }

        /**
         * putFlag and putToggle both go to putBoolean, so either getter reads a value written by
         * either setter under the same key.
         */
        public void putFlag(String key, boolean value) {
            putBoolean(key, value);
        }

        public void putIntSetting(String key, int value) {
            putInt(key, value);
        }

        public void putToggle(String key, boolean value) {
            putBoolean(key, value);
        }

        public void putLongSetting(String key, long value) {
            putLong(key, value);
        }

        public void putStringSetting(String key, String value) {
            putString(key, value);
        }

        public int getIntSetting(String key, int defaultValue) {
            return getInt(key,  defaultValue);
        }

        public long getLongSetting(String key, long defaultValue) {
            return getLong(key,  defaultValue);
        }

        /**
         * Uses BasePrefs.getString with no fallback; getStringSettingWithDefault goes through
         * getStringOr with the given default.
         */
        public String getStringSetting(String key) {
            return getString(key);
        }

        public String getStringSettingWithDefault(String key, String defaultValue) {
            return getStringOr(key,  defaultValue);
        }

        public boolean getFlag(String key, boolean defaultValue) {
            return getBoolean(key,  defaultValue);
        }

        public boolean getToggle(String key, boolean defaultValue) {
            return getBoolean(key,  defaultValue);
        }

    }

}

/*
 * Wraps BasePrefs storage for user settings and play counters. getUserPrefs and getCounterPrefs
 * return a new wrapper on every call, and UserPrefs assigns a user id and install date whenever
 * none is stored. Play-counter keys are built from a caller prefix, "UPlay_play" and optionally a
 * difficulty number, so different prefixes keep separate counts.
 */
package com.lib.media;

import android.content.Context;

import com.lib.base.cont.BasePrefs;
import com.lib.with.ctil.SyllableFactory;
import com.lib.with.util.DateTimeFactory;
import com.lib.with.util.StringChecks;
import com.lib.with.util.StringUtils;
import com.lib.with.util.VersionUtils;

import java.util.ArrayList;

public class PrefsManager {

    private static PrefsManager instance;

    private PrefsManager() {
    }

    private UserPrefs newUserPrefs(Context context) {
        return new UserPrefs(context);
    }

    private CounterPrefs newCounterPrefs(Context context) {
        return new CounterPrefs(context);
    }

    /**
     * Each call returns a new UserPrefs, so the user-id check in its constructor runs every time.
     */
    public static UserPrefs getUserPrefs(Context context) {
        if (instance == null) {
            instance = new PrefsManager();
        }
        return instance.newUserPrefs(context);
    }

    public static CounterPrefs getCounterPrefs(Context context) {
        if (instance == null) {
            instance = new PrefsManager();
        }
        return instance.newCounterPrefs(context);
    }

/**
 * Class PrefsManager.CounterPrefs
 */
    public class CounterPrefs extends BasePrefs {

        private CounterPrefs(Context context) {
            super(context);
        }

        /**
         * The key is key + "UPlay_many", e.g. "quizUPlay_many" for "quiz"; the result is 0 when
         * nothing was stored.
         */
        public int getManyPlayCount(String key) {
            return getInt(key + "UPlay_many",  0);
        }

        public void setManyPlayCount(String key, int count) {
            putInt(key + "UPlay_many", count);
        }

    }

/**
 * Class PrefsManager.UserPrefs
 */
    public class UserPrefs extends BasePrefs {

        /**
         * When no user id is stored (getUserId falls back to ""), one is built from a compact
         * timestamp plus two generated syllables, and the install date is stored alongside it; an
         * existing id is never replaced here.
         */
        private UserPrefs(Context context) {
            super(context);
            if (!StringChecks.isNotEmpty(this.getUserId())) {
                putString("LibUserId", DateTimeFactory.now().formatCompact() + SyllableFactory.getBuilder().generate(2, new ArrayList<>()));
                putString("LibDateInstall", DateTimeFactory.now().formatDate());
            }
        
        }

        public int getAppVersion() {
            return VersionUtils.from(context).getCode();
        }

        /**
         * Reads the flag and then clears it, so the result is true on the first call after install
         * and false after that.
         */
        public boolean consumeFirstInstall() {
            boolean res = getBoolean("LibInstallFirst",  true);
            putBoolean("LibInstallFirst", false);
            return res;
        }

        /**
         * Music defaults to off, while sound and vibration default to on.
         */
        public boolean isMusicOn() {
            return getBoolean("music",  false);
        }

        public boolean isSoundOn() {
            return getBoolean("sound",  true);
        }

        public boolean isVibrateOn() {
            return getBoolean("vibrate",  true);
        }

        public UserPrefs setCharPlay(int charIndex) {
            putInt("UPlay_char", charIndex);
            return this;
        }

        public void setMusic(boolean enabled) {
            putBoolean("music", enabled);
        }

        /**
         * Despite the parameter name, the value goes to the plain prefix + "UPlay_play" key, which
         * getPlayCount reads.
         */
        public UserPrefs setPlayCount(String prefix, int difficulty) {
            putInt(prefix + "UPlay_play", difficulty);
            return this;
        }

        /**
         * Writes level to prefix + "UPlay_play" and time to the key that also ends with the level.
         * For prefix "a" and level 2 this writes "aUPlay_play" = 2 and "aUPlay_play2" = time.
         */
        public void recordPlay(String prefix, int level, int time) {
            this.setPlayCount(prefix, level).setPlayCountWithIndex(prefix, level, time);
        }

        public void setSound(boolean enabled) {
            putBoolean("sound", enabled);
        }

        public UserPrefs setPlayCountWithIndex(String prefix, int difficulty, int value) {
            putInt(prefix + "UPlay_play" + difficulty, value);
            return this;
        }

        public void setVibrate(boolean enabled) {
            putBoolean("vibrate", enabled);
        }

        public int getCharPlay() {
            return getInt("UPlay_char",  0);
        }

        public int getPlayCount(String prefix, int defaultValue) {
            return getInt(prefix + "UPlay_play",  defaultValue);
        }

        /**
         * difficulty selects the key and defaultValue is the fallback value.
         */
        public int getPlayCountWithIndex(String prefix, int difficulty, int defaultValue) {
            return getInt(prefix + "UPlay_play" + difficulty,  defaultValue);
        }

        public String getUserId() {
            return getStringOr("LibUserId",  "");
        }

        /**
         * Joins the StringUtils range(2, 8) and suffixFrom(15) pieces of the stored user id;
         * generateCode does the same with range(4, 8) on any id it is given.
         */
        public String generateUserCode() {
            return StringUtils.of(getUserId()).range(2, 8) + StringUtils.of(getUserId()).suffixFrom(15);
        }

        public String generateCode(String id) {
            return StringUtils.of(id).range(4, 8) + StringUtils.of(id).suffixFrom(15);
        }

    }

}

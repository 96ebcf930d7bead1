/*
 * Keeps a game speed in Preferences under "gameSpeedSec", defaulting to 10, and derives every
 * delay from it. getSettings lazily creates one shared SpeedSettings and rebinds its Context on
 * each call, so preference reads use the latest caller's context. Each delay getter reads the
 * stored speed again, divides it by 10 and scales it, so a change made by cycle affects the next
 * getter call. The picker holds the five speeds 15, 13, 10, 8 and 5.
 */
package com.solvetro.event;

import android.content.Context;

import com.base.cont.AdsManager;
import com.comm.init.Preferences;
import com.lib.with.util.NumberFormatter;
import com.lib.with.util.OptionPicker;

public class SpeedManager{

    private static SpeedManager instance;
    private static SpeedSettings settings;

    public static final int SPEED_15 = 15;
    public static final int SPEED_13 = 13;
    public static final int SPEED_10 = 10;
    public static final int SPEED_8  = 8;
    public static final int SPEED_5  = 5;

    private SpeedManager() { }

    private SpeedSettings createSettings(Context context) {
        return new SpeedSettings(context);
    }

    public static SpeedSettings getSettings(Context context) {
        // SpeedSettings is an inner class, so an outer instance is needed to construct it.
        if (instance == null) {
            instance = new SpeedManager();
        }
        if (settings == null) {
            settings = instance.createSettings(context);
        }
        settings.setContext(context);
        return settings;
    }

    public class SpeedSettings {

        Context context;
        OptionPicker.Options speedTable;

        private SpeedSettings(Context context) {
            this.context = context;
            speedTable = OptionPicker.create();
            speedTable.add(SPEED_15)
                      .add(SPEED_13)
                      .add(SPEED_10)
                      .add(SPEED_8)
                      .add(SPEED_5)
            ;
            // Starts the picker on the stored speed.
            speedTable.select(getSavedSpeed());
        }

        //保存的速度值除以10，作为各延时的基础单位
        private double baseUnit() {
            // With a stored 8 the unit is 0.8, so getAnimDuration gives 0.48 and getLongDelay
            // gives 1.92.
            return (getSavedSpeed()/10.0d);
        }

        //保存选中的速度
        public SpeedSettings applyDefault() {
            // Saves whatever the picker has selected, so cycle's selection becomes the stored
            // speed.
            saveSpeed(speedTable.getSelected());
            return this;
        }

        // Steps the picker to the next speed (15, 13, 10, 8, 5, then 15 again) and saves it.
        public SpeedSettings cycle() {
            // Any value other than the first four, including one outside the table, steps to 15.
            int speed = getSavedSpeed();
            speedTable.select(speed == SPEED_15 ? SPEED_13 : speed == SPEED_13 ? SPEED_10
                    : speed == SPEED_10 ? SPEED_8 : speed == SPEED_8 ? SPEED_5 : SPEED_15);
            return applyDefault();
        }

        public double getHintDelay() {
            return (baseUnit()*0.21d);
        }
        public double getCloseDuration() {
            return (baseUnit()*0.14d);
        }
        public double getBlinkDelay() {
            return (baseUnit()*0.07d);
        }
        public double getBaseDelay() {
            return (baseUnit()*1.0d);
        }
        public double getTickDelay() {
            return (baseUnit()*0.1d);
        }
        public double getAnimDuration() {
            return (baseUnit()*0.6d);
        }
        public double getFlexDelay() {
            // At speed 10 this is 1.0 when AdsManager.forceRebuild is set and 2.5 otherwise.
            return AdsManager.forceRebuild?baseUnit()*1.0d:baseUnit()*2.5d;
        }
        public double getPauseDelay() {
            return (baseUnit()*0.2d);
        }
        public double getFlashDelay() {
            return (baseUnit()*0.05d);
        }
        public double getLongDelay() {
            return (baseUnit()*2.4d);
        }
        public double getStepDelay() {
            return (baseUnit()*0.6d);
        }
        public double getWaitDelay() {
            return (baseUnit()*0.2d);
        }
        public double getMinorDelay() {
            return (baseUnit()*0.05d);
        }
        public double getSwapDelay() {
            return (baseUnit()*0.6d);
        }
        public double getRestDelay() {
            return (baseUnit()*0.3d);
        }
        public double getFullDelay() {
            return (baseUnit()*1.0d);
        }

        public int getSavedSpeed() {
            return Preferences.get(context).getInt("gameSpeedSec", 10);
        }
        public String getLabel() {
            // Shows (20 - speed) / 10, so 15 gives 0.5, 10 gives 1.0 and 5 gives 1.5; a lower
            // stored value means shorter delays and a larger multiplier.
            return "x" + NumberFormatter.of(((20-getSavedSpeed())/10.0d)).formatDecimals(1);
        }
        public void saveSpeed(int speed) {
            Preferences.get(context).putInt("gameSpeedSec", speed);
        }
        protected void setContext(Context context) {
            this.context = context;
        }
    }
}

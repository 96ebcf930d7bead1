package com.solvetro.score;

import android.content.Context;

import com.lib.with.util.NumberFormatter;
import com.lib.with.util.PercentCalculator;

public class ProgressManager {

    private ProgressTracker create(Context context){
        return new ProgressTracker(context);
    }

    /**
     * One tracker is cached and shared by all callers. setGoldProgress() is what resets it for a new
     * run.
     */
    public static ProgressTracker getProgressManager(Context context){
        if (instance == null)
            instance = new ProgressManager();
        if (tracker == null)
            tracker = instance.create(context);
        tracker.attachContext(context);
        return tracker;
    }

    private static ProgressManager instance;
    private static ProgressTracker tracker;
    private ProgressManager(){
    }

    public class ProgressTracker {

        Context context;
        boolean won;
        int bonus;
        int count;
        int limit;
        int value;
        int mode;

        private ProgressTracker(Context context) {
            this.context = context;
        }

        // mode 0: value grows with count, 1: value shrinks with count, 2: value shrinks only once count passes limit
        public ProgressTracker collectGold(){
            count ++;
            if (mode == 0) {
                value = PercentCalculator.getInstance().getPercentIntOf(limit, count);
            } else
            if (mode == 1) {
                value = PercentCalculator.getInstance().getPercentIntOf(limit, limit - count);
            } else
            if (mode == 2) {
                if (count > limit)
                    value = PercentCalculator.getInstance().getPercentIntOf(limit, limit + limit - count);
            }
            return this;
        }
        /**
         * Sets count directly and applies the same per-mode formulas as collectGold(). Keep the two
         * methods in step.
         */
        public void setProgress(int arg){
            this.count = arg;
            if (mode == 0) {
                value = PercentCalculator.getInstance().getPercentIntOf(limit, count);
            } else
            if (mode == 1) {
                value = PercentCalculator.getInstance().getPercentIntOf(limit, limit - count);
            } else
            if (mode == 2) {
                if (count > limit)
                    value = PercentCalculator.getInstance().getPercentIntOf(limit, limit + limit - count);
            }
        }
        /**
         * won, count and bonus are always reset. A mode other than 0 to 2 leaves value as it
         * was.
         */
        public ProgressTracker setGoldProgress(int mode, int limit){
            this.won = false;
            if (mode == 0) {
                this.value = 0;
            } else
            if (mode == 1 || mode == 2) {
                this.value = 100;
            }
            this.mode = mode;
            this.limit = limit;
            count = 0;
            bonus = 0;
            return this;
        }
        public int getGold() {
            return count;
        }
        public int getBonus() { return bonus; }
        public int getScore() {
            return value;
        }
        public String getValueText() { return NumberFormatter.format(value).toText(); }
        public boolean isWon() { return won; }
        public void setReward(int bonus) { this.bonus = bonus; }
        public ProgressTracker setScore(int value) {
            this.value = value; return this;
        }
        public void setWon(boolean won) { this.won = won; }
        /** 0 for a lost round, 1 for a won one, as saveResult recorded it. */
        public int getOutcome() { return won ? 1 : 0; }
        /**
         * Called on each getProgressManager so the shared tracker uses the latest caller's
         * context.
         */
        protected void attachContext(Context context) { this.context = context; }

    }
}

/*
 * Keeps two gold balances in preferences: the persistent balance under "gold_mid" (600 until first
 * written) and a per-round balance under "goldIng" (0 until written). Purchases and rewards change
 * the persistent balance, round gold is accumulated with addGoldIng and moved over by
 * collectIngameGold, and scores convert to gold through calcGoldForScore.
 */
package com.solvetro.score;

import android.content.Context;

import com.lib.base.cont.PrefsStore;
import com.lib.with.util.Logger;
import com.lib.with.util.NumberFormatter;
import com.lib.with.util.PercentCalculator;

public class GoldManager {

    private GoldPrefs create(Context context){
        return new GoldPrefs(context);
    }

    public static GoldPrefs getGoldManager(Context context){
        if (instance == null)
            instance = new GoldManager();
        return instance.create(context);
    }

    private static GoldManager instance;
    private GoldManager(){
    }

    public static final int MAX_SCORE = 999;
    public static final int DEFAULT_GOLD = 7;
    public static final int GOLD_HUGE_REWARD = 12000;
    public static final int GOLD_LARGE_REWARD = 4000;
    public static final int GOLD_SMALL_REWARD = 300;
    public static final int SCORE_TIER_1 = 1990;
    public static final int SCORE_TIER_2 = 2990;
    public static final int SHOP_KIND_1 = 1;
    public static final int SHOP_KIND_2 = 2;
    public static final int SHOP_KIND_3 = 3;
    public static final int SCORE_UNIT = 50;
    public static final int SCORE_STEP = 200;

    /* GOLD PREFERENCE STORE */
    public class GoldPrefs extends PrefsStore {
        private GoldPrefs(Context context) {
            super(context);
        }
        private void setGoldMid(int gold){setInt("gold_mid", gold);}
        /**
         * Adds round gold to the balance but leaves goldIng as it is, so a second call without
         * setGoldIng(0) in between adds it again.
         */
        public void collectIngameGold(){ setGoldMid(getGoldMid() + getGoldIng()); }
        public int getGoldMid(){return getInt("gold_mid", 600);}
        public int addGold(int gold) { setGoldMid(getGoldMid() + gold); return gold;}
        public int convertScoreToGold(int score){
            int gold = calcGoldForScore(score);
            setGoldMid(getGoldMid() + gold);
            return gold;
        }
        public int getGoldIng() { return getInt("goldIng", 0); }
        public String getGoldIngText(){return NumberFormatter.format(GoldManager.getGoldManager(context).getGoldIng()).toText();}
        /**
         * A score of 0 gives 0 gold. Otherwise a is the percent value from PercentCalculator; when
         * log10(a) is 0 or less (a at most 1) the result is 1, else a / log10(a) times the fixed
         * factor, truncated. For a = 100: 100 / 2 = 50, then 50 × 0.5714… = 28.57, giving 28.
         */
        public int calcGoldForScore(int score) {
            if (score == 0)
                return 0;
            double a = PercentCalculator.getInstance().getPercentIntOf(SCORE_UNIT, score);
            return Math.log10(a) > 0 ? (int)((a / Math.log10(a)) * 0.5714285714285714) : 1;
        }

        public String getGoldMidText() { return NumberFormatter.format(GoldManager.getGoldManager(context).getGoldMid()).toText(); }
        public boolean canAfford(int price){ return getGoldMid() >= price;}
        public void setGoldIng(int gold) { setInt("goldIng", gold); }
        public void setGold(int gold){setGoldMid(gold);}
        public void addGoldIng(int gold) {setGoldIng(getGoldIng() + gold);}
        /**
         * Deducts only when the balance covers the price, so the balance never goes below zero
         * here; false leaves it untouched.
         */
        public boolean spendGold(int gold) {
            if (canAfford(gold)) {
                setGoldMid(getGoldMid() - gold);
                return true;
            } else {
                return false;
            }
        }
        /**
         * Fixed top-ups: pay 1 adds GOLD_LARGE_REWARD (4000), pay 2 adds GOLD_HUGE_REWARD (12000)
         * and free adds GOLD_SMALL_REWARD (300).
         */
        public void addPay1Gold() { setGoldMid(getGoldMid() + GoldManager.GOLD_LARGE_REWARD); }
        public void addPay2Gold() { setGoldMid(getGoldMid() + GoldManager.GOLD_HUGE_REWARD); }
        public void addFreeGold() { setGoldMid(getGoldMid() + GoldManager.GOLD_SMALL_REWARD); }

        /**
         * Logs the gold awarded for each score from 0 through 100 at error level, one line per
         * score.
         */
        public void logGoldTable(){
            for (int i = 0; i < 101; i++) {
                Logger.error("score: " + i, "gold_mid: " + 	calcGoldForScore(i));
            }
        }
    }

}

/*
 * Runs the use-an-item and buy-with-gold flows and reports an integer result to a callback: 0
 * means the item may be used, 9 means the refill dialog was declined, and 1 means the gold shop
 * closed without result 1. A result can arrive at once or later from a dialog. A builder keeps
 * only the last listener passed in, so reusing one builder for overlapping flows sends earlier
 * dialogs' results to the newer callback.
 */
package com.solvetro.score;

import android.content.Context;

import com.base.main.GoldShop;
import com.dialog.yes.GoldItemDialogs;
import com.brivodor.sound.SoundManager;

public class RewardFlow {

    private RewardFlow(){}

    public static RewardFlowBuilder create(Context context){
        return new RewardFlowBuilder(context);
    }

    public static class RewardFlowBuilder {

        Context context;
        ResultCallback listener;

        private RewardFlowBuilder(Context context) {
            this.context = context;
        }

        /**
         * With a null listener every result is dropped without a call.
         */
        private void notifyListener(int result) {
            if (listener != null) listener.onResult(result);
        }

        public interface ResultCallback {
            void onResult(int result);
        }
        public RewardFlowBuilder useItemWithSound(int itemId, ResultCallback listener) {
            useItem(itemId, true, false, listener);
            return this;
        }

        /**
         * With free set, the count check and the decrement are both skipped and 0 is reported at
         * once.
         */
        public RewardFlowBuilder useItem(int itemId, final boolean playSound, final boolean free, ResultCallback listener) {
            this.listener = listener;
            final ItemManager.ItemInfo item = ItemManager.getItemManager(context).getItem(itemId);
            // getItem returns null for an unknown id, so an unknown id throws
            // NullPointerException here.
            if (item.getCount() <= 0 && !free) {
                if (playSound) SoundManager.getInstance(context).playDenied();
                GoldItemDialogs.create(context).setListener(new GoldItemDialogs.GoldItemDialog.ResultListener() {
                    @Override
                    public void onResult(int result) {
                        // Result 1 decrements the stored count, which decrementItem clamps at
                        // zero, and then reports 0.
                        if (result == 1) {
                            ItemManager.getItemManager(context).decrementItem(item.getId());
                            notifyListener(0);
                        } else {
                            notifyListener(9);
                        }
                    }
                }).bind(item).show();
            } else {
                if (playSound) SoundManager.getInstance(context).playSuccess();
                if (!free) ItemManager.getItemManager(context).decrementItem(item.getId());
                notifyListener(0);
            }
            return this;
        }


        /**
         * Same null-item rule as useItem. Gold is spent at once when the balance covers the price;
         * otherwise the gold shop opens.
         */
        public RewardFlowBuilder purchaseWithGold(int itemId, ResultCallback listener) {
            this.listener = listener;
            final ItemManager.ItemInfo item = ItemManager.getItemManager(context).getItem(itemId);
            if (GoldManager.getGoldManager(context).spendGold(item.getPrice())){
                //Spend 'item price' and 'Use item'
                notifyListener(0);
            } else {
                GoldShop.create(context).setListener(new GoldShop.GoldShopView.ResultListener() {
                    @Override
                    public void onResult(int result) {
                        // Any shop result other than 1 reports 1; result 1 retries the spend and
                        // reports 0.
                        int flowResult = 1;
                        if (result == 1) {
                            boolean spent = GoldManager.getGoldManager(context).spendGold(item.getPrice());
                            flowResult = 0;
                            if (!spent) {
                                GoldManager.getGoldManager(context).setGold(0);
                            }
                        }
                        notifyListener(flowResult);
                    }
                }).bindLabels().show();
            }
            return this;
        }

    }
}

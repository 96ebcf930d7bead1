/*
 * Shows a purchase dialog for one item and reports the outcome through ResultListener. bind fills
 * in the item, the price and the button text, and it must run before the yes button is tapped
 * because the handlers read item. Yes spends gold and adds item.getMaxRandom() copies through
 * ItemManager. If spendGold fails, the dialog closes itself and opens the GoldShop, then grants
 * the item when the shop reports 1. Result codes are 1 on purchase, 0 from the close button, 8
 * from a main panel tap and 9 on cancel or back; any other value is whatever the shop returned.
 */
package com.dialog.yes;

import android.content.Context;

import com.base.cont.AdsManager;
import com.base.main.GoldShop;
import com.comm.init.TypefaceManager;
import com.comm.view.DialogView;
import com.solvetro.score.GoldManager;
import com.solvetro.score.ItemManager;
import com.brivodor.sound.SoundManager;
import com.lib.with.util.ResourceStrings;
import com.lib.with.vtil.ToastUtil;
import com.lib.with.vtil.ViewBuilders;
import com.mcu.game.cat.tower.free.R;

public class GoldItemDialogs {
    private GoldItemDialogs() {}

    public static GoldItemDialog create(Context context) {
        return new GoldItemDialog(context);
    }

    public static class GoldItemDialog extends DialogView {
        ResultListener listener;
        /**
         * Null until bind runs; the yes and long-click handlers call its getters without a check.
         */
        ItemManager.ItemInfo item;
        ViewBuilders.Builder itemView, buyView;

        private GoldItemDialog(final Context context) {
            super(context, R.layout.dit_gold_item, 0);

            initDialog();

            // A main panel tap reports 8 and the close button reports 0; both also dismiss the
            // dialog.
            mainPanel.setClickListener(new ViewBuilders.Builder.ClickListener() {
                @Override
                public void onClick() {
                    closeWith(8, true);
                }
            });
            closeButton.setClickListener(new ViewBuilders.Builder.ClickListener() {
                @Override
                public void onClick() {
                    closeWith(0, true);
                }
            });

            itemView = ViewBuilders.createWithTypeAlt(context, contentView, R.id.groItem);
            buyView = ViewBuilders.createWithTypeAlt(context, contentView, R.id.groBuy);
            yesButton.setClickListener(new ViewBuilders.Builder.ClickListener() {
                @Override
                public void onClick() {
                    SoundManager.getInstance(context).playClick();
                    final GoldManager.GoldPrefs gm = GoldManager.getGoldManager(context);
                    // Gold is deducted only when spendGold succeeds. The count granted is
                    // getMaxRandom, the same number bind displays.
                    if (gm.spendGold(item.getPrice())) {
                        final ItemManager.ItemPrefs itemManager = ItemManager.getItemManager(context);
                        itemManager.addItem(item.getId(), item.getMaxRandom());
                        closeWith(1, true);
                    } else {
                        // Not enough gold: open the gold shop and finish the purchase if it succeeds
                        dismissDialog();
                        // This dialog is dismissed before the shop opens. On shop result 1 the
                        // item is granted without calling spendGold again, and closeWith then calls
                        // dismissDialog a second time.
                        GoldShop.create(context).setListener(new GoldShop.GoldShopView.ResultListener() {
                            @Override
                            public void onResult(int result) {
                                if (result == 1) {
                                    final ItemManager.ItemPrefs itemManager = ItemManager.getItemManager(context);
                                    itemManager.addItem(item.getId(), item.getMaxRandom());
                                    closeWith(1, true);
                                } else {
                                    // Any shop result other than 1 is passed on unchanged, so
                                    // listeners can receive codes beyond 0, 1, 8 and 9.
                                    closeWith(result, true);
                                }
                            }
                        }).bindLabels().show();
                    }
                }
            }).setLongClickHandler(new ViewBuilders.Builder.LongClickHandler() {
                @Override
                public boolean onLongClick() {
                    // A long press grants 30 items with no gold spent, and only while
                    // AdsManager.forceRebuild is true. Returning true consumes the long press
                    // whether or not anything was granted.
                    if (AdsManager.forceRebuild) {
                        ItemManager.getItemManager(context)
                                .addItem(item.getId(), 30);
                        ToastUtil.messageText(context, "ok: plus 30").show();
                        closeWith(1, true);
                    }
                    return true;
                }
            });

            TypefaceManager.get(context).apply(titleView).apply(itemView).apply(buyView).apply(yesButton);
        }

        /**
         * The listener is notified before dismissDialog is called, and a click sound plays on
         * every close, including cancel.
         */
        private void closeWith(int result, boolean dismiss) {
            SoundManager.getInstance(context).playClick();
            if (listener != null) listener.onResult(result);
            if (dismiss) dismissDialog();
        }

        @Override
        public void onCancelOrBack() {
            // Reports 9 without calling dismissDialog here.
            closeWith(9, false);
        }

        public GoldItemDialog setListener(ResultListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Returns this so show can be chained; calling it again replaces item and refills every
         * view.
         */
        public GoldItemDialog bind(ItemManager.ItemInfo item) {
            this.item = item;

            titleView.setTitleText("Buy Item");
            itemView.setFillColor(item.getIconRes())
                    .setTitleText(item.getName())
                    .setTextString(""+item.getMaxRandom());
            // The price text goes in the text slot and the buy question in the title slot, over
            // the gold drawable fill.
            buyView.setTextString(item.getPriceText())
                    .setFillColor(R.drawable.game_end_gold_mid)
                    .setTitleText(ResourceStrings.getString2(context, R.string.mcu_do_you_want_to_buy));
            yesButton.setTitleText(ResourceStrings.getString2(context, R.string.mcu_buy));
            return this;
        }

        public interface ResultListener {
            void onResult(int result);
        }
    }
}

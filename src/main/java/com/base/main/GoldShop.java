/*
 * Builds a gold shop dialog that offers one free grant and two paid packs, and reports each
 * outcome to one ResultListener as an int type. Every result goes through dismissWith, which plays
 * a click and reports the type. 1 means gold was added, 0 comes from the close button, 8 from a
 * tap on the main panel and 9 from cancel or back. The paid packs run a PurchaseFlow and add gold
 * only when its callback gives type 2. bindLabels fills the title, the gold amounts and the
 * prices.
 */
package com.base.main;

import android.content.Context;

import com.base.cont.AdsManager;
import com.comm.adview.PurchaseFlow;
import com.comm.init.TypefaceManager;
import com.comm.view.DialogView;
import com.solvetro.score.GoldManager;
import com.brivodor.sound.SoundManager;
import com.lib.with.util.LocaleUtils;
import com.lib.with.util.NumberFormatter;
import com.lib.with.util.ResourceStrings;
import com.lib.with.vtil.ToastUtil;
import com.lib.with.vtil.ViewBuilders;
import com.lib.with.vtil.ViewBuilders.Builder;
import com.mcu.game.cat.tower.free.R;

public class GoldShop {

    private GoldShop() {

    }

    public static GoldShopView create(Context context) {
        return new GoldShopView(context);
    }

    public static class GoldShopView extends DialogView {
        /**
         * Single receiver of result types; while it is null, results are dropped.
         */
        ResultListener listener;
        Builder freeButton;
        Builder pay1Button;
        Builder pay2Button;

        public interface ResultListener {
            void onResult(int type);
        }

        private GoldShopView(final Context context) {
            super(context, R.layout.dit_gold_main, 0);
            useStyleT5();
            mainPanel.setClickListener(new Builder.ClickListener() {
                @Override
                public void onClick() {
                    dismissWith(8, true);
                }
            });
            closeButton.setClickListener(new Builder.ClickListener() {
                @Override
                public void onClick() {
                    dismissWith(0, true);
                }
            });
            // Free button: closes the dialog, adds gold, shows a toast, then reports 1, so the
            // grant has already happened when the listener is called.
            freeButton = ViewBuilders.createWithTypeAlt(context, contentView, R.id.groFree)
                    .setPressScaleAlt(3)
                    .setClickListener(new Builder.ClickListener() {
                        @Override
                        public void onClick() {
                            SoundManager.getInstance(context).playClick();
                            dismissDialog();
                            GoldManager.getGoldManager(context).addFreeGold();
                            ToastUtil.messageText(context,
                                    ResourceStrings.getString2(context, R.string.mcu_congratulations_charged))
                                    .show();
                            dismissWith(1, true);
                        }
                    })
                    .setLongClickHandler(new Builder.LongClickHandler() {
                        @Override
                        public boolean onLongClick() {
                            if (AdsManager.forceRebuild) {
                                GoldManager.getGoldManager(context).addFreeGold();
                                ToastUtil.messageText(context,
                                        ResourceStrings.getString2(context, R.string.mcu_congratulations_charged))
                                        .show();
                                dismissWith(1, true);
                            }
                            return false;
                        }
                    });
            // Paid packs close the dialog before the purchase starts; pay1 uses purchasePremium
            // and pay2 uses purchaseBasic.
            pay1Button = ViewBuilders.createWithTypeAlt(context, contentView, R.id.groPay1)
                    .setPressScaleAlt(3)
                    .setClickListener(new Builder.ClickListener() {
                        @Override
                        public void onClick() {
                            SoundManager.getInstance(context).playClick();
                            dismissDialog();
                            PurchaseFlow.create(context).purchasePremium(new PurchaseFlow.PurchaseSession.Callback() {
                                @Override
                                public void onResult(int type) {
                                    // Only purchase result 2 adds the gold and reports 1; any
                                    // other result reports nothing, so the listener hears no
                                    // outcome for it.
                                    if (type == 2) {
                                        GoldManager.getGoldManager(context).addPay1Gold();
                                        ToastUtil
                                                .messageText(context,
                                                        ResourceStrings.getString2(context,
                                                                R.string.mcu_congratulations_charged)).show();
                                        dismissWith(1, true);
                                    }
                                }
                            });
                        }
                    });
            pay2Button = ViewBuilders.createWithTypeAlt(context, contentView, R.id.groPay2)
                    .setPressScaleAlt(3)
                    .setClickListener(new Builder.ClickListener() {
                        @Override
                        public void onClick() {
                            SoundManager.getInstance(context).playClick();
                            dismissDialog();
                            PurchaseFlow.create(context).purchaseBasic(new PurchaseFlow.PurchaseSession.Callback() {
                                @Override
                                public void onResult(int type) {
                                    if (type == 2) {
                                        GoldManager.getGoldManager(context).addPay2Gold();
                                        ToastUtil
                                                .messageText(context,
                                                        ResourceStrings.getString2(context,
                                                                R.string.mcu_congratulations_charged)).show();
                                        dismissWith(1, true);
                                    }
                                }
                            });
                        }
                    });
            // Applies the shared typeface to the title and all three buttons.
            TypefaceManager.get(context)
                    .apply(titleView)
                    .apply(freeButton)
                    .apply(pay1Button)
                    .apply(pay2Button);
        }

        /**
         * Plays the click sound for every result, then reports type before dismissing. When
         * dismiss is false, dismissDialog is skipped.
         */
        private void dismissWith(int type, boolean dismiss) {
            SoundManager.getInstance(context).playClick();
            if (listener != null) {
                listener.onResult(type);
            }
            if (dismiss) {
                dismissDialog();
            }
        }

        public GoldShopView setListener(ResultListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Cancel or back reports 9; dismissDialog is not called from here.
         */
        @Override
        public void onCancelOrBack() {
            dismissWith(9, false);
        }

        /**
         * Fills the labels with fixed values: 300, 4000 and 12000 gold formatted by
         * NumberFormatter, the free-ad text, and prices from priceText with 999 and 1990. Returns
         * this for chaining.
         */
        public GoldShopView bindLabels() {
            titleView.setTitleText("Buy Gold");
            freeButton.setTitleText("+ " + NumberFormatter.of(300.0).format())
                    .setTextString("Free Ad");
            pay1Button.setTitleText("+ " + NumberFormatter.of(4000.0).format())
                    .setTextString(LocaleUtils.get(context).priceText(999, 1));
            pay2Button.setTitleText("+ " + NumberFormatter.of(12000.0).format())
                    .setTextString(LocaleUtils.get(context).priceText(1990, 2));
            return this;
        }

    }
}

/*
 * Builds a menu dialog with rate, feedback, more-apps, share and remove-ads buttons, and reports
 * result types to one MenuListener. Each button first reports 1 and dismisses, then starts its
 * ShareUtils, OpinionDialogs or PurchaseFlow action, so the listener runs before that action
 * begins. 0 comes from the close button, 8 from the main panel and 9 from cancel or back. setHost
 * both stores the fragment used by the remove-ads purchase and fills every label.
 */
package com.base.main;

import android.content.Context;

import com.comm.adview.PurchaseFlow;
import com.comm.init.TypefaceManager;
import com.comm.view.DialogView;
import com.zalvitia.edit.OpinionDialogs;
import com.lib.frag.parent.FragmentParent.ParentView;
import com.lib.with.util.LocaleUtils;
import com.lib.with.util.ResourceStrings;
import com.lib.with.util.ShareUtils;
import com.lib.with.vtil.ViewBuilders;
import com.lib.with.vtil.ViewBuilders.Builder;
import com.mcu.game.cat.tower.free.R;

public class MainMenu {

    private MainMenu() {

    }

    public static MainMenuView create(Context context) {
        return new MainMenuView(context);
    }

    public static class MainMenuView extends DialogView {
        /**
         * Receives result types; while it is null, results are dropped.
         */
        MenuListener listener;
        ParentView fragment;
        Builder goodButton;
        Builder badButton;
        Builder appsButton;
        Builder shareButton;
        Builder noAdButton;

        public interface MenuListener {
            void onResult(int type);
        }

        private MainMenuView(final Context context) {
            super(context, R.layout.dit_main_menu, 0);
            useStyleS5();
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
            // Every button reports 1 and dismisses before starting its action.
            goodButton = ViewBuilders.createWithTypeAlt(context, contentView, R.id.groGood)
                    .setPressScale(3)
                    .setClickListener(new Builder.ClickListener() {
                        @Override
                        public void onClick() {
                            dismissWith(1, true);
                            ShareUtils.get(context).rateApp().launch();
                        }
                    });
            badButton = ViewBuilders.createWithTypeAlt(context, contentView, R.id.groBad)
                    .setPressScale(3)
                    .setClickListener(new Builder.ClickListener() {
                        @Override
                        public void onClick() {
                            dismissWith(1, true);
                            // Opens a further opinion dialog whose result is ignored.
                            OpinionDialogs.create(context)
                                    .setListener(new OpinionDialogs.OpinionDialog.OpinionListener() {
                                        @Override
                                        public void onResult(int type) {
                                            // do nothing
                                        }
                                    })
                                    .bindOpinion()
                                    .showDialog();
                        }
                    });
            appsButton = ViewBuilders.createWithTypeAlt(context, contentView, R.id.groApps)
                    .setPressScale(3)
                    .setClickListener(new Builder.ClickListener() {
                        @Override
                        public void onClick() {
                            dismissWith(1, true);
                            ShareUtils.get(context).moreApps().launch();
                        }
                    });
            shareButton = ViewBuilders.createWithTypeAlt(context, contentView, R.id.groShare)
                    .setPressScale(3)
                    .setClickListener(new Builder.ClickListener() {
                        @Override
                        public void onClick() {
                            dismissWith(1, true);
                            ShareUtils.get(context).share(null).launch();
                        }
                    });
            noAdButton = ViewBuilders.createWithTypeAlt(context, contentView, R.id.groNoAd)
                    .setPressScaleAlt(3)
                    .setClickListener(new Builder.ClickListener() {
                        @Override
                        public void onClick() {
                            dismissWith(1, true);
                            // Uses the fragment stored by setHost. Without that call, null is
                            // passed here.
                            PurchaseFlow.create(context).purchaseAndRestore(fragment, null);
                        }
                    });
            // Applies the shared typeface to the title and all five buttons.
            TypefaceManager.get(context)
                    .apply(titleView)
                    .apply(goodButton)
                    .apply(badButton)
                    .apply(appsButton)
                    .apply(shareButton)
                    .apply(noAdButton);
        }

        /**
         * Reports type, then dismisses only when dismiss is true.
         */
        private void dismissWith(int type, boolean dismiss) {
            if (listener != null) {
                listener.onResult(type);
            }
            if (dismiss) {
                dismissDialog();
            }
        }

        public MainMenuView setListener(MenuListener listener) {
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
         * Stores fragment for the remove-ads purchase, then sets the title and each button's text
         * from string resources, with the remove-ads price taken from priceText with 2990. Returns
         * this for chaining.
         */
        public MainMenuView setHost(ParentView fragment) {
            this.fragment = fragment;
            titleView.setTitleText("Menu");
            goodButton.setTitleText(ResourceStrings.getString2(context, R.string.mcu_5_star));
            badButton.setTitleText(ResourceStrings.getString2(context, R.string.mcu_send_opinion));
            appsButton.setTitleText(ResourceStrings.getString2(context, R.string.mcu_best_apps));
            shareButton.setTitleText(ResourceStrings.getString2(context, R.string.mcu_share));
            noAdButton.setTitleText(ResourceStrings.getString2(context, R.string.mcu_no_ads))
                    .setTextString(LocaleUtils.get(context).priceText(2990, 3));
            return this;
        }

    }
}

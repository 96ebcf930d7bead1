/*
 * Launches purchases for three products and reports results through a callback. Each purchase
 * method stores the callback, then starts a launch with its product id. purchaseBasic and
 * purchasePremium use consumable launches for inapp1990 and inapp999. purchaseAndRestore uses an
 * in-app launch for inapp2990 that dismisses the parent through InAppManager and sets the global
 * adsHidden flag.
 */
package com.comm.adview;

import android.content.Context;

import com.base.cont.AdsManager;
import com.lib.frag.parent.FragmentParent;
import com.lib.google.inapp.PurchaseLauncher;
import com.lib.with.util.ResourceStrings;
import com.lib.with.vtil.ToastUtil;
import com.mcu.game.cat.tower.free.R;

public class PurchaseFlow {
    private PurchaseFlow() {}

    public static PurchaseFlow.PurchaseSession create(Context context) {
        return new PurchaseFlow.PurchaseSession(context);
    }

    public static class PurchaseSession {
        private Context context;

        /**
         * Each purchase method overwrites this field, so a later call replaces the callback that
         * an earlier launch will report to.
         */
        private PurchaseSession.Callback callback;

        private PurchaseSession(Context context) {
            this.context = context;
        }

        private void notifyResult(int resultCode) {
            if ( this.callback != null ) {
                this.callback.onResult(resultCode);
            }
        }

        public PurchaseFlow.PurchaseSession purchaseBasic(PurchaseSession.Callback callback) {
            this.callback = callback;

            String licenseKey = "YOUR_BASE64_LICENSE_KEY";
            PurchaseLauncher.createConsumable(this.context, licenseKey)
                    .launch("inapp1990", new PurchaseLauncher.LaunchTask.LaunchCallback() {
                        @Override
                        public void onResult(int resultCode) {
                            // Only result 7 reaches the callback, as code 2; every other result
                            // shows the failure toast and leaves the callback uncalled.
                            if ( resultCode == 7 ) {
                                PurchaseSession.this.notifyResult(2);
                            } else {
                                ToastUtil.messageText(PurchaseSession.this.context, ResourceStrings.getString2(PurchaseSession.this.context, R.string.mcu_purchase_failed_please_try_again_in_a_few_minutes)).show();
                            }
                        }
                    });

            return this;
        }

        public PurchaseFlow.PurchaseSession purchasePremium(PurchaseSession.Callback callback) {
            this.callback = callback;

            String licenseKey = "YOUR_BASE64_LICENSE_KEY";

            PurchaseLauncher.createConsumable(this.context, licenseKey)
                    .launch("inapp999", new PurchaseLauncher.LaunchTask.LaunchCallback() {

                        @Override
                        public void onResult(int resultCode) {
                            // This uses the same mapping as purchaseBasic: 7 becomes callback code
                            // 2, and any other result shows a failure toast.
                            if ( resultCode == 7 ) {
                                PurchaseSession.this.notifyResult(2);
                            } else {
                                ToastUtil.messageText(PurchaseSession.this.context, ResourceStrings.getString2(PurchaseSession.this.context, R.string.mcu_purchase_failed_please_try_again_in_a_few_minutes)).show();
                            }
                        }
                    });

            return this;
        }
        public PurchaseFlow.PurchaseSession purchaseAndRestore(final FragmentParent.ParentView parent,PurchaseSession.Callback callback) {
            this.callback = callback;
            String licenseKey = "YOUR_BASE64_LICENSE_KEY";
            PurchaseLauncher.createInApp(context, licenseKey)
                    .launch("inapp2990", new PurchaseLauncher.LaunchTask.LaunchCallback() {
                        @Override
                        public void onResult(int result) {
                            // Codes 8 and 6 both dismiss the parent and hide ads, and 6 also shows
                            // a toast that the item is already owned. Code 3 does nothing, and
                            // other codes show the failure toast. This path never calls the
                            // callback.
                            if (result == 8) {
                                // The dismiss goes through the shared InAppManager purchase, which
                                // get also rebinds to this session's context.
                                InAppManager.get(PurchaseSession.this.context).dismiss(parent);
                                AdsManager.adsHidden = true;
                            } else if (result == 3) {
                                return;
                            } else if (result == 6) {
                                InAppManager.get(PurchaseSession.this.context).dismiss(parent);
                                AdsManager.adsHidden = true;
                                ToastUtil.messageText(PurchaseSession.this.context, ResourceStrings.getString2(PurchaseSession.this.context, R.string.mcu_you_have_already_purchased)).show();
                            } else {
                                ToastUtil.messageText(PurchaseSession.this.context, ResourceStrings.getString2(PurchaseSession.this.context, R.string.mcu_purchase_failed_please_try_again_in_a_few_minutes)).show();
                            }
                        }
                    });
            return this;
        }


        /**
         * This callback receives 2 from purchaseBasic and purchasePremium on result 7.
         */
        public static interface Callback {
            void onResult(int result);
        }
    }
}

/*
 * Keeps one shared InAppPurchase for the process and uses it to check and restore purchases. get
 * creates the manager and the purchase object lazily, then rebinds the purchase to the caller's
 * context on every call. attach checks purchase history for inapp2990. Result 3 sets the global
 * adsHidden flag; any other result puts a native ad fragment into frameAdview unless shouldHide is
 * true. attach then starts restores for three products.
 */
package com.comm.adview;

import android.content.Context;

import com.base.cont.AdsManager;
import com.lib.frag.parent.FragmentParent;
import com.lib.frag.view.AdFragments;
import com.lib.google.inapp.PurchaseHistory;
import com.lib.google.inapp.PurchaseRestorer;
import com.mcu.game.cat.tower.free.R;

public class InAppManager {
    private static InAppPurchase purchase;
    private static InAppManager instance;

    private InAppManager() {}

    private InAppPurchase newPurchase(final Context context) {
        return new InAppPurchase(context);
    }

    public static InAppPurchase get(Context context) {
        if ( instance == null ) {
            instance = new InAppManager();
        }

        if ( purchase == null ) {
            purchase = instance.newPurchase(context);
        }

        // Callbacks read this context when they fire, so they see the context from the most recent
        // get.
        purchase.setContext(context);

        return purchase;
    }

    /**
     * As an inner class, each instance is tied to the shared InAppManager, and it is created only
     * through newPurchase.
     */
    public class InAppPurchase {
        private Context context;

        private InAppPurchase(final Context context) {
            this.context = context;
        }

        public InAppPurchase queryProducts() {
            String key = "YOUR_BASE64_LICENSE_KEY";
            PurchaseRestorer.createInApp(this.context, key)
                .restore("inapp2990", null);
            return this;
        }

        /**
         * attach, attachAds and show all delegate with shouldHide false, so any of them can insert
         * the ad fragment.
         */
        public InAppPurchase attach(final FragmentParent.ParentView parent) {
          return attach(parent,false);
        }

        public InAppPurchase attachAds(final FragmentParent.ParentView parent) {
          return attach(parent,false);
        }

        public InAppPurchase show(final FragmentParent.ParentView parent) {
          return attach(parent,false);
        }

        public InAppPurchase attach(final FragmentParent.ParentView parent,final boolean shouldHide) {
            String key = "YOUR_BASE64_LICENSE_KEY";
            PurchaseHistory.createInApp(this.context, key)
            .check("inapp2990", new PurchaseHistory.HistoryChecker.HistoryCallback() {
                @Override
                public void onResult(int resultCode) {
                    if ( resultCode == 3 ) {
                        AdsManager.adsHidden = true;
                    } else {
                        AdsManager.adsHidden = (AdsManager.adsHidden) ? true : false;
                        if (!shouldHide){
                            parent.replace(R.id.frameAdview, AdFragments.createFragment(InAppPurchase.this.context,
                                    AdsManager.getInstance(InAppPurchase.this.context).getNativeId()));
                        }
                    }
                }
            });

            // These restores start right after the history check is launched; they do not wait for
            // its callback.
            key = "YOUR_BASE64_LICENSE_KEY";
            PurchaseRestorer.createInApp(this.context, key)
                .restore("inapp2990", null);

            key = "YOUR_BASE64_LICENSE_KEY";
            PurchaseRestorer.createInApp(this.context, key)
                .restore("inapp999", null);

            key = "YOUR_BASE64_LICENSE_KEY";
            PurchaseRestorer.createInApp(this.context, key)
                .restore("inapp1990", null);

            return this;
        }

        public InAppPurchase dismiss(FragmentParent.ParentView parent) {
            parent.close();
            return this;
        }

        protected void setContext(Context context) {
            this.context = context;
        }
    }
}

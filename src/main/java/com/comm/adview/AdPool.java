/*
 * Builds thirty ad slots from layout ids and runs a promo client over them. The constructor
 * resolves and clears each slot and attaches click handlers that read the shared client field.
 * connect and showAds each build a new promo builder whose ready callback stores the delivered
 * client in that field and may start its campaign. Clicks send nothing until a client has arrived,
 * and nothing while ads are hidden.
 */
package com.comm.adview;

import android.content.Context;
import android.view.ViewGroup;

import com.base.cont.AdsManager;
import com.lib.google.fire.FirebasePromo;
import com.lib.with.util.Delay;
import com.lib.with.util.Messenger;
import com.lib.with.util.ResourceResolver;
import com.lib.with.vtil.ViewBuilders;

import java.util.ArrayList;

public class AdPool {
    private AdPool() {}

    public static PoolSession create(Context context, ViewGroup parent) {
        return new PoolSession(context, parent);
    }

    public static class PoolSession {
        private FirebasePromo.PromoData client;

        /**
         * Slots are kept in creation order; index i holds the view resolved from the name
         * groCampaign plus i.
         */
        ArrayList<ViewBuilders.Builder> ads = new ArrayList<ViewBuilders.Builder>();

        private Context context;

        private PoolSession(Context context, ViewGroup parent) {
            this.context = context;

            // The layout must define groCampaign0 through groCampaign29; for example, i = 7
            // resolves the id named groCampaign7.
            for ( int i = 0; i < 30; i++ ) {
                String id = "groCampaign" + i;
                int resId = ResourceResolver.get(this.context).getId(id);

                ViewBuilders.Builder ad = ViewBuilders.createWithTypeAlt(this.context, parent, resId).clearViews();
                this.ads.add(ad);
            }

            for ( int i = 0; i < this.ads.size(); i++ ) {
                this.ads.get(i).setClickListener(new ViewBuilders.Builder.ClickListener() {
                    @Override
                    public void onClick() {
                        if ( PoolSession.this.client != null && !AdsManager.adsHidden ) {
                            String pkg = PoolSession.this.client.getPackageName();

                            Messenger.get(PoolSession.this.context).
                                    setTarget(pkg).send();
                        }
                    }
                });
            }
        }

        private FirebasePromo.PromoBuilder loadAds() {
            FirebasePromo.PromoBuilder promo = FirebasePromo.create(this.context)
                    .setListener(new FirebasePromo.PromoBuilder.Listener() {
                        @Override
                        public void onPromoReady(final FirebasePromo.PromoData client) {
                            PoolSession.this.client = client;

                            // The campaign starts only outside debug mode, and only when
                            // forceRebuild is set or when a client with a package name arrives
                            // while ads are not hidden.
                            if ( !AdsManager.debugMode && (
                                    AdsManager.forceRebuild ||
                                            (
                                                    PoolSession.this.client != null &&
                                                            !AdsManager.adsHidden && client.hasPackageName()
                                            )
                            )
                                    ) {

                                Delay.create().runOnUiThread2(PoolSession.this.context, new Delay.DelayTask.Callback() {
                                    @Override
                                    public void onComplete() {
                                        // This check is repeated on the UI thread because the
                                        // field can change between scheduling and running.
                                        if ( null != PoolSession.this.client ) {
                                            PoolSession.this.client.startCampaign();
                                        }
                                    }
                                });
                            }
                        }
                    });
            return promo;
        }

        /**
         * Each call registers a new listener, and each of those listeners writes the same client
         * field.
         */
        public void connect() {
            this.loadAds().load(this.ads);
        }

        public void showAds(int numberOfAds) {
            this.loadAds().fetchCampaigns(numberOfAds, this.ads);
        }
    }
}

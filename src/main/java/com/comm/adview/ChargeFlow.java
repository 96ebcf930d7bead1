/*
 * Loads an ad session and reports a charge result to a listener. setListener must be called before
 * charge, because it both stores the listener and creates the session from the banner id. charge
 * then shows a waiting toast and loads that session, mapping its event codes to toasts and a
 * result.
 */
package com.comm.adview;

import android.content.Context;

import com.base.cont.AdsManager;
import com.lib.with.util.AdSessionFactory;
import com.lib.with.util.ValueMatcherFactory;
import com.lib.with.util.ResourceStrings;
import com.lib.with.vtil.ToastUtil;
import com.mcu.game.cat.tower.free.R;

public class ChargeFlow {
    private ChargeFlow() {}

    public static ChargeFlow.Builder create(Context context) {
        return new ChargeFlow.Builder(context);
    }

    public static class Builder {
        Builder.ResultListener listener;

        AdSessionFactory.AdSession request;

        Context context;

        public Builder(Context context) {
            this.context = context;
        }
        private void notifyResult(int resultCode) {
            if (this.listener != null) {
                this.listener.onResult(resultCode);
            }
        }



        public ChargeFlow.Builder setListener(Builder.ResultListener listener) {
            this.listener = listener;
            // The session exists only after this call, so calling charge first leaves request
            // null.
            this.request = AdSessionFactory.create(this.context, AdsManager.getInstance(this.context).getBannerId(),
                    AdsManager.forceRebuild) ;
            return this;
        }

        public Builder charge(final boolean showMessage) {
            ToastUtil.messageText(this.context, ResourceStrings.getString2(this.context, R.string.mcu_preparing_your_ad_please_wait)).show();

            this.request.load(new AdSessionFactory.AdSession.SessionListener() {
                @Override
                public void onEvent(int code, int appCode) {
                    // Codes 0, 1 and 2 only show the network toast and report nothing. Code 3
                    // shows an optional toast and reports result 1. Any other code is ignored.
                    if ( ValueMatcherFactory.forInt(code).matchesAny(0, 1, 2) ) {
                        ToastUtil.messageText(Builder.this.context, ResourceStrings.getString2(Builder.this.context, R.string.mcu_the_network_is_unstable_please_try_again_in_a_few_minutes)).show();
                    }
                    else if ( code == 3 ) {
                        if(showMessage)
                            ToastUtil.messageText(Builder.this.context, ResourceStrings.getString2(Builder.this.context, R.string.mcu_congratulations_charged)).show();
                        Builder.this.notifyResult(1);
                    }
                }
            });
            return this;
        }

        /**
         * The listener receives 1 when the session signals code 3.
         */
        public static interface ResultListener {
            void onResult(int result);
        }

    }
}

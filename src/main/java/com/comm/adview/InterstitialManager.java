/*
 * Loads an interstitial ad after a one-second delay and shows it when allowed, reporting an
 * outcome code to a listener. Each get call returns a new Session on the shared manager, so
 * sessions share no load state. load resets ready; when the timer fires it creates the ad request
 * (a test ad when forceRebuild is set) and sets loaded once loading finishes. show decides what to
 * do from ready, loaded and the score unlock.
 */
package com.comm.adview;

import android.content.Context;

import com.base.cont.AdsManager;
import com.lib.with.util.AdLoader;
import com.lib.with.util.Timers;

public class InterstitialManager {

    private static InterstitialManager instance;

    private InterstitialManager(){}

    private Session newSession(final Context context) {
        return new Session(context);
    }

    public static Session get(Context context) {
        if ( null == instance ) {
            instance = new InterstitialManager();
        }

        return instance.newSession(context);
    }

    public class Session {
        Context context;

        AdLoader.AdRequest ad;

        boolean loaded;

        Listener listener;

        boolean ready;

        private Session(Context context) {
            this.context = context;
        }

        private void notifyResult(int resultCode) {
            if ( this.listener != null ) {
                this.listener.onResult(resultCode);
            }
        }

        public Session load(Listener listener) {
            this.listener = listener;
            this.ready = false;

            Timers.oneShotSeconds(1).start(new Timers.OneShotTimer.OneShotListener() {
                @Override
                public void onTimeout() {
                    String adId = AdsManager.getInstance(Session.this.context).getInterstitialId();
                    if (AdsManager.forceRebuild) {
                        Session.this.ad = AdLoader.createForTestAd(Session.this.context, adId);
                    } else {
                        Session.this.ad = AdLoader.createForInterstitial(Session.this.context, adId);
                    }
                    // loaded is cleared before the request starts, so show called before onLoaded
                    // falls through to result 1 unless result 2 applies.
                    Session.this.loaded = false;

                    Session.this.ad.load(new AdLoader.AdRequest.AdLoadCallback() {
                        @Override
                        public void onLoaded() {
                            Session.this.loaded = true;

                        }
                    });
                }
            });

            return this;
        }

        /**
         * Outcomes are 0 when the ad is shown, 2 when not unlocked by score, and 1 otherwise. The
         * score check runs only when not ready. For example, ready with loaded false gives 1; not
         * ready, unlocked and loaded shows the ad and gives 0.
         */
        public Session show() {
        	if ( this.ready ) {
        		if ( this.loaded ) {
        			this.ad.show();
            		this.notifyResult(0);            		
            		return this;
        		}
        	} else {
                if (!AdsManager.getInstance(this.context).isUnlockedByScore()) {
                    this.notifyResult(2);
                    return this;
                } else if ( this.loaded ) {
                    this.ad.show();
                    this.notifyResult(0);
                    return this;
                }
        	}
           
        	this.notifyResult(1);
        	return this;
        }

        /**
         * This delegates to show after the delay, so the outcome reflects the load state at that
         * moment.
         */
        public Session showDelayed(double seconds) {
            Timers.oneShotSeconds(seconds).start(new Timers.OneShotTimer.OneShotListener() {
                @Override
                public void onTimeout() {
                    Session.this.show();
                }
            });
            return this;
        }

        public boolean isReady() {
            return this.ready;
        }

        /**
         * Callers set this flag, and each load resets it to false.
         */
        public void setReady(boolean ready) {
            this.ready = ready;
        }
    }

    public interface Listener {
        void onResult(int resultCode);
    }
}

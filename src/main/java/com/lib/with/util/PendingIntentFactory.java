/*
 * Builds Android PendingIntents for a broadcast, an activity or a service around one Intent. The
 * static getters pick the kind through a private type code and return a new PendingActionBuilder.
 * The builder creates its PendingIntent right away and rebuilds it after every putExtra or putId,
 * so getPendingIntent always reflects the latest extras. Every build uses FLAG_UPDATE_CURRENT,
 * which makes later extras replace those of an existing matching PendingIntent.
 */
package com.lib.with.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class PendingIntentFactory {
    private static PendingIntentFactory instance;
    /**
     * Private type codes, fixed by the three getters; a code outside 0–2 would leave pendingIntent
     * null.
     */
    private static final int TYPE_BROADCAST = 0;
    private static final int TYPE_ACTIVITY = 1;
    private static final int TYPE_SERVICE = 2;

    private PendingIntentFactory() {}

    private PendingActionBuilder create(Context context, Class classe, String action, int type) {
        return new PendingActionBuilder(context, classe, action, type);
    }

    public static PendingActionBuilder getActivityBuilder(Context context, Class classe, String action) {
        if (instance == null) {
            instance = new PendingIntentFactory();
        }
        return instance.create(context, classe, action, TYPE_ACTIVITY);
    }
    public static PendingActionBuilder getBroadcastBuilder(Context context, Class classe, String action) {
        if (instance == null) {
            instance = new PendingIntentFactory();
        }
        return instance.create(context, classe, action, TYPE_BROADCAST);
    }
    public static PendingActionBuilder getServiceBuilder(Context context, Class classe, String action) {
        if (instance == null) {
            instance = new PendingIntentFactory();
        }
        return instance.create(context, classe, action, TYPE_SERVICE);
    }

    public class PendingActionBuilder {
        private Intent intent;
        private PendingIntent pendingIntent;
        private int type;
        private Context context;
        private int requestCode;

        private PendingActionBuilder(Context context, Class classe, String action, int type){
            this.context = context;
            this.type = type;
            // A given class makes the intent explicit; with a null class it carries only the
            // optional action.
            intent = classe == null ? new Intent() : new Intent(context, classe);
            // An empty or missing action is skipped, so the intent keeps no action.
            if(StringChecks.isNotEmpty(action)){
                intent.setAction(action);
            }

            if(type == TYPE_BROADCAST){
                // The first build always uses request code 0; putId later supplies a different
                // one.
                pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }else if(type == TYPE_ACTIVITY){
                pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }else if(type == TYPE_SERVICE){
                pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

        }
        public PendingActionBuilder putExtra(String key, String value){
            intent.putExtra(key, value);
            if(type == TYPE_BROADCAST){
                // Uses the request code stored by an earlier putId, or 0 if there was none. Call
                // putId first when several PendingIntents must coexist. Intent matching ignores
                // extras, so intents differing only in extras would otherwise share one
                // PendingIntent.
                pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }else if(type == TYPE_ACTIVITY){
                pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }else if(type == TYPE_SERVICE){
                pendingIntent = PendingIntent.getService(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            return this;
        }
        public Intent getIntent() {
            return intent;
        }
        public PendingIntent getPendingIntent() {
            return pendingIntent;
        }
        /**
         * The value is both the "Id" extra and the request code. For example, putId(7) then
         * putExtra("k","v") yields request code 7 carrying Id=7 and k=v.
         */
        public PendingActionBuilder putId(int value){
            intent.putExtra("Id", value);
            requestCode = value;
            if(type == TYPE_BROADCAST){
                pendingIntent = PendingIntent.getBroadcast(context, value, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }else if(type == TYPE_ACTIVITY){
                pendingIntent = PendingIntent.getActivity(context, value, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }else if(type == TYPE_SERVICE){
                pendingIntent = PendingIntent.getService(context, value, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            return this;
        }

    }
}

/*
 * Runs a service that moves itself to the foreground with a notification that opens the main
 * activity, then reads the ads debug flag. It reports service id 1 to the base class and returns
 * itself as the context.
 */
package com.comm.service;

import android.content.Context;
import android.content.Intent;

import com.base.cont.AdsManager;
import com.base.main.MainAct;
import com.lib.fram.service.BaseService;
import com.lib.with.util.Logger;
import com.lib.with.vtil.NotificationFactory;
import com.mcu.game.cat.tower.free.R;

public class AlarmService extends BaseService {
    @Override
    public void onStart(Intent intent) {
        NotificationFactory.NotificationBuilder builder = NotificationFactory.getBuilder(context, R.mipmap.ic_launcher, MainAct.class)
                .asForegroundService();
        // The id and the notification passed here come from the same builder made just above, so
        // the foreground notification matches the one that builder configured.
        startForeground(builder.getNotificationId(), builder.getNotification());
        checkDebugFlag();
    }

    @Override
    public int getServiceId() {
        return 1;
    }

    @Override
    public void onStop() {
        Logger.debug("AlarmService", "CloseService");
    }

    @Override
    public Context getContext() {
        return this;
    }


    private void checkDebugFlag() {
        boolean debug = AdsManager.debugFlag;
    }
}

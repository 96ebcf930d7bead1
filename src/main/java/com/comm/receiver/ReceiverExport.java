/*
 * Subclasses BaseReceiver with a handleReceive override that leaves every received intent and its
 * context unused.
 */
package com.comm.receiver;

import android.content.Context;
import android.content.Intent;

import com.lib.fram.receiver.BaseReceiver;

public class ReceiverExport extends BaseReceiver {

    @Override
    public void handleReceive(Context context, Intent intent) {

    }

}

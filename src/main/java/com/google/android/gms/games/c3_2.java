/*
 * Task call that runs R2() on the client and then passes Boolean.TRUE to c on the task source, so
 * TRUE is passed only if R2() returns without throwing.
 */
package com.google.android.gms.games;

import android.os.RemoteException;

final class c3_2 extends com.google.android.gms.games.internal.r0_2<w1.b_2.c_2> {
    c3_2(z_2 owner, com.google.android.gms.common.api.internal.n_2.a_2 key) {
        super(key);
    }

    @Override
    protected final void c(com.google.android.gms.games.internal.d1_2 client, com.google.android.gms.tasks.n_2<Boolean> taskSource) throws RemoteException, SecurityException {
        client.R2();
        taskSource.c(Boolean.TRUE);
    }
}

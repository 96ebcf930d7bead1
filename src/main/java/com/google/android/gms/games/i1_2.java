/*
 * Task call that passes str and a j1_2 callback holding the task source to t8 on the w0_2 from
 * client.K(). The task source is handed on to j1_2 rather than used in f itself.
 */
package com.google.android.gms.games;

import android.os.RemoteException;

final class i1_2 extends com.google.android.gms.internal.games.h_2<String> {
    private final String d;

    i1_2(w_2 owner, String str) {
        super();
        this.d = str;
    }

    @Override
    protected final void f(com.google.android.gms.games.internal.d1_2 client, com.google.android.gms.tasks.n_2<String> taskSource) throws RemoteException {
        ((com.google.android.gms.games.internal.w0_2) client.K()).t8(new j1_2(this, taskSource), this.d);
    }
}

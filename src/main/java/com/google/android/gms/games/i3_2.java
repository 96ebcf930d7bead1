/*
 * Task call that passes str and count to the client's s1; f never uses the task source.
 */
package com.google.android.gms.games;

import android.os.RemoteException;

final class i3_2 extends com.google.android.gms.internal.games.h_2<Void> {
    private final String d;
    private final int e;

    i3_2(c_2 client, String str, int count) {
        super();
        this.d = str;
        this.e = count;
    }

    @Override
    protected final void f(com.google.android.gms.games.internal.d1_2 client, com.google.android.gms.tasks.n_2<Void> taskSource) throws RemoteException {
        client.s1(this.d, this.e);
    }
}

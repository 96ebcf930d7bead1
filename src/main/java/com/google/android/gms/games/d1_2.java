/*
 * Task call that hands payload, str and a one-element array holding participantId to T3 on the
 * w0_2 from client.K(). A zero return leads to c(null); any other value leads to d with the
 * exception from c_2.a(i_2.b(26601)).
 */
package com.google.android.gms.games;

import android.os.RemoteException;

final class d1_2 extends com.google.android.gms.internal.games.h_2<Void> {
    private final byte[] d;
    private final String e;
    private final String f;

    d1_2(w_2 owner, byte[] payload, String str, String participantId) {
        super();
        this.d = payload;
        this.e = str;
        this.f = participantId;
    }

    @Override
    protected final void f(com.google.android.gms.games.internal.d1_2 client, com.google.android.gms.tasks.n_2<Void> taskSource) throws RemoteException {
        // Only a zero return takes the first branch; for example 1 or -1 both go to the d branch.
        if (((com.google.android.gms.games.internal.w0_2) client.K()).T3(this.d, this.e, new String[]{this.f}) == 0) {
            taskSource.c(null);
        } else {
            taskSource.d(com.google.android.gms.common.internal.c_2.a(i_2.b(26601)));
        }
    }
}

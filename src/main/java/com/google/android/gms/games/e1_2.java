/*
 * Task call like d1_2 but for a list of participant IDs, which is copied into an array for T3. A
 * zero return leads to c(null); any other value leads to d with the exception from
 * c_2.a(i_2.b(26601)).
 */
package com.google.android.gms.games;

import android.os.RemoteException;

import java.util.List;

final class e1_2 extends com.google.android.gms.internal.games.h_2<Void> {
    private final List d;
    private final byte[] e;
    private final String f;

    e1_2(w_2 owner, List participantIds, byte[] payload, String str) {
        super();
        this.d = participantIds;
        this.e = payload;
        this.f = str;
    }

    @Override
    protected final void f(com.google.android.gms.games.internal.d1_2 client, com.google.android.gms.tasks.n_2<Void> taskSource) throws RemoteException {
        // The list is checked by u_2.m with this message only when f runs, not in the constructor,
        // and before size() and toArray are used on it.
        com.google.android.gms.common.internal.u_2.m(this.d, "Participant IDs must not be null");
        List list = this.d;
        // An empty list gives an empty array, and T3 is still called with it.
        if (((com.google.android.gms.games.internal.w0_2) client.K()).T3(this.e, this.f, (String[]) list.toArray(new String[list.size()])) == 0) {
            taskSource.c(null);
        } else {
            taskSource.d(com.google.android.gms.common.internal.c_2.a(i_2.b(26601)));
        }
    }
}

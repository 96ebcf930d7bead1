/*
 * Task call that passes the stored listener e to the client's l3 and then passes null to c on the
 * task source; holder goes to the q0_2 superclass.
 */
package com.google.android.gms.games;

import android.os.RemoteException;

final class b3_2 extends com.google.android.gms.games.internal.q0_2<w1.b_2.c_2> {
    /**
     * Only this reference reaches l3, while holder is kept by the superclass.
     */
    private final com.google.android.gms.common.api.internal.n_2 e;

    b3_2(z_2 owner, com.google.android.gms.common.api.internal.n_2 holder, com.google.android.gms.common.api.internal.n_2 listener) {
        super(holder);
        this.e = listener;
    }

    @Override
    protected final void g(com.google.android.gms.games.internal.d1_2 client, com.google.android.gms.tasks.n_2<Void> taskSource) throws RemoteException, SecurityException {
        client.l3(this.e);
        taskSource.c(null);
    }
}

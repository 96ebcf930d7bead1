/*
 * Turns a Status and a result object into the value handed back: an x_2.c_2 built from the
 * result's data when status.t6() is 26572, otherwise c_2.a applied to the status alone.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.Status;

final class a2_2 implements com.google.android.gms.games.internal.n0_2 {
    @Override
    public final com.google.android.gms.common.api.b_2 a(@b.m0_2 Status status, @b.m0_2 Object obj) {
        com.google.android.gms.games.snapshot.c_2.d_2 snapshotResult = (com.google.android.gms.games.snapshot.c_2.d_2) obj;
        // A null at any step of g4().Z() falls back to the status-only path, so H5() is reached
        // only when Z() is non-null.
        if (status.t6() != 26572 || snapshotResult.g4() == null || snapshotResult.g4().Z() == null) {
            return com.google.android.gms.common.internal.c_2.a(status);
        }
        return new x_2.c_2(status, snapshotResult.g4().Z().H5());
    }
}

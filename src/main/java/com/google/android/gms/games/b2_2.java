/*
 * Converter returning T0() of the snapshot b_2 result, or null for a null result; it does no
 * status or buffer handling.
 */
package com.google.android.gms.games;

final class b2_2 implements com.google.android.gms.common.internal.t_2.a_2 {
    @Override
    public final Object a(@b.o0_2 com.google.android.gms.common.api.t_2 result) {
        com.google.android.gms.games.snapshot.c_2.b_2 snapshotResult = (com.google.android.gms.games.snapshot.c_2.b_2) result;
        if (snapshotResult == null) {
            return null;
        }
        return snapshotResult.T0();
    }
}

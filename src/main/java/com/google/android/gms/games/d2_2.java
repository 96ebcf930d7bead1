/*
 * Converter returning H5() of the t3() buffer, cast to SnapshotMetadata, or null when the result
 * or the buffer is null; the buffer is not released here.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.snapshot.SnapshotMetadata;

final class d2_2 implements com.google.android.gms.common.internal.t_2.a_2 {
    @Override
    public final Object a(@b.o0_2 com.google.android.gms.common.api.t_2 result) {
        com.google.android.gms.games.snapshot.c_2.a_2 snapshotResult = (com.google.android.gms.games.snapshot.c_2.a_2) result;
        if (snapshotResult == null) {
            return null;
        }
        com.google.android.gms.common.data.j_2 buffer = snapshotResult.t3();
        if (buffer != null) {
            return (SnapshotMetadata) buffer.H5();
        }
        return null;
    }
}

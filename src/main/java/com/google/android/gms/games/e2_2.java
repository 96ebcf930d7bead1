/*
 * Converter that passes the result through, cast to the snapshot d_2 type, so a null result gives
 * null.
 */
package com.google.android.gms.games;

final class e2_2 implements com.google.android.gms.common.internal.t_2.a_2 {
    @Override
    public final Object a(@b.o0_2 com.google.android.gms.common.api.t_2 result) {
        return (com.google.android.gms.games.snapshot.c_2.d_2) result;
    }
}

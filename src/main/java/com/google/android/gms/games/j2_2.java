/*
 * Converter returning H5() of the L() buffer, cast to TurnBasedMatch, or null when the result or
 * the buffer is null; the buffer is not released here.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;

final class j2_2 implements com.google.android.gms.common.internal.t_2.a_2 {
    @Override
    public final Object a(@b.o0_2 com.google.android.gms.common.api.t_2 result) {
        com.google.android.gms.games.multiplayer.turnbased.f_2.d_2 matchResult = (com.google.android.gms.games.multiplayer.turnbased.f_2.d_2) result;
        if (matchResult == null) {
            return null;
        }
        com.google.android.gms.common.data.j_2 buffer = matchResult.L();
        if (buffer != null) {
            return (TurnBasedMatch) buffer.H5();
        }
        return null;
    }
}

/*
 * Extracts a TurnBasedMatch from an f_2.f_3 result: null for a null result or a null L(),
 * otherwise L()'s H5() cast to TurnBasedMatch.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;

final class p2_2 implements com.google.android.gms.common.internal.t_2.a_2 {

    @Override
    public final Object a(@b.o0_2 com.google.android.gms.common.api.t_2 result) {
        com.google.android.gms.games.multiplayer.turnbased.f_2.f_3 turnBasedMatch = (com.google.android.gms.games.multiplayer.turnbased.f_2.f_3) result;
        com.google.android.gms.common.data.j_2 data;
        if (turnBasedMatch != null && (data = turnBasedMatch.L()) != null) {
            // The cast throws ClassCastException if H5() returns some other type.
            return (TurnBasedMatch) data.H5();
        }
        return null;
    }

}

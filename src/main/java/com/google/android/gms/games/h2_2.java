/*
 * Converter returning q5() of the turn-based e_2 result, or null for a null result; i2_2 calls g()
 * on the q5() of the same result type.
 */
package com.google.android.gms.games;

final class h2_2 implements com.google.android.gms.common.internal.t_2.a_2 {
    @Override
    public final Object a(@b.o0_2 com.google.android.gms.common.api.t_2 result) {
        com.google.android.gms.games.multiplayer.turnbased.f_2.e_2 matchResult = (com.google.android.gms.games.multiplayer.turnbased.f_2.e_2) result;
        if (matchResult == null) {
            return null;
        }
        return matchResult.q5();
    }
}

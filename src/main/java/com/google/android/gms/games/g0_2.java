/*
 * Converter that builds an n_2.a_2 from H5() of Q3() and from I5(); it uses null for the first
 * part when Q3() is null, and returns null for a null result.
 */
package com.google.android.gms.games;

final class g0_2 implements com.google.android.gms.common.internal.t_2.a_2 {
    @Override
    public final Object a(@b.o0_2 com.google.android.gms.common.api.t_2 result) {
        com.google.android.gms.games.leaderboard.k_2.c_2 scoresResult = (com.google.android.gms.games.leaderboard.k_2.c_2) result;
        Object obj = null;
        if (scoresResult != null) {
            com.google.android.gms.games.leaderboard.a_2 leaderboard = null;
            // Q3() is called twice, once for the null check and once for H5().
            if (scoresResult.Q3() != null) {
                leaderboard = scoresResult.Q3().H5();
            }
            obj = new n_2.a_2(leaderboard, scoresResult.I5());
        }
        return obj;
    }
}

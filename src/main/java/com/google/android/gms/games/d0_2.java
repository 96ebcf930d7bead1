/*
 * Converter that returns H5() of the i4() buffer, cast to leaderboard.e_2, and returns null when
 * the result or that buffer is null.
 */
package com.google.android.gms.games;

final class d0_2 implements com.google.android.gms.common.internal.t_2.a_2 {
    @Override
    public final Object a(com.google.android.gms.common.api.t_2 result) {
        com.google.android.gms.games.leaderboard.k_2.b_2 leaderboardResult = (com.google.android.gms.games.leaderboard.k_2.b_2) result;
        if (leaderboardResult == null) {
            return null;
        }
        // The buffer is not released here, unlike a1_2, which calls R() in a finally block.
        com.google.android.gms.common.data.j_2 buffer = leaderboardResult.i4();
        if (buffer != null) {
            return (com.google.android.gms.games.leaderboard.e_2) buffer.H5();
        }
        return null;
    }
}

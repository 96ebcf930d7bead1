/*
 * Converter returning D3() of the leaderboard d_2 result, or null when the result is null, with no
 * buffer or status handling.
 */
package com.google.android.gms.games;

final class f0_2 implements com.google.android.gms.common.internal.t_2.a_2 {
    @Override
    public final Object a(com.google.android.gms.common.api.t_2 result) {
        com.google.android.gms.games.leaderboard.k_2.d_2 leaderboardResult = (com.google.android.gms.games.leaderboard.k_2.d_2) result;
        if (leaderboardResult == null) {
            return null;
        }
        return leaderboardResult.D3();
    }
}

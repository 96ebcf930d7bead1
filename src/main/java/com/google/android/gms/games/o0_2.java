/*
 * Handles a leaderboard query result after use by calling R() on its p2() value, and does nothing
 * when that value is null.
 */
package com.google.android.gms.games;

final class o0_2 implements com.google.android.gms.games.internal.o0_2 {

    @Override
    public final void a(@b.m0_2 Object leaderboardQueryResult) {
        com.google.android.gms.games.leaderboard.k_2.a_2 loaded = (com.google.android.gms.games.leaderboard.k_2.a_2) leaderboardQueryResult;
        // p2() is called once for this check and again for R(), so both calls are expected to give
        // the same value.
        if (loaded.p2() != null) {
            loaded.p2().R();
        }
    }

}

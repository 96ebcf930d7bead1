/*
 * Maps a leaderboard query result to the value of its p2(), or to null when the result itself is
 * null.
 */
package com.google.android.gms.games;

final class m0_2 implements com.google.android.gms.common.internal.t_2.a_2 {

    @Override
    public final Object a(com.google.android.gms.common.api.t_2 result) {
        com.google.android.gms.games.leaderboard.k_2.a_2 loaded = (com.google.android.gms.games.leaderboard.k_2.a_2) result;
        if (loaded == null) {
            return null;
        }
        return loaded.p2();
    }

}

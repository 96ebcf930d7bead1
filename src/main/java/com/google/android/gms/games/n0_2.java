/*
 * Turns a leaderboard query result into one leaderboard: a casts the result and hands it to b,
 * which returns H5() of element 0 of the result's p2() value, or null.
 */
package com.google.android.gms.games;

final class n0_2 implements com.google.android.gms.common.internal.t_2.a_2 {

    // Takes the first leaderboard of the result's buffer, if any; the buffer is released once.
    private static com.google.android.gms.games.leaderboard.a_2 b(
            com.google.android.gms.games.leaderboard.k_2.a_2 leaderboardQueryResult) {
        com.google.android.gms.games.leaderboard.b_2 dataBuffer;
        if (leaderboardQueryResult == null) {
            return null;
        }
        if ((dataBuffer = leaderboardQueryResult.p2()) != null) {
            try {
                com.google.android.gms.games.leaderboard.a_2 leaderboard;
                // A count of 0 falls through to return null, but only after R() has run in the
                // finally.
                if (dataBuffer.getCount() > 0) {
                    leaderboard = ((com.google.android.gms.games.leaderboard.a_2) dataBuffer.get(0)).H5();
                    return leaderboard;
                }
            } finally {
                // Because it sits in finally, R() runs after element 0 is taken, when the buffer
                // is empty, and also if get or H5 throws.
                dataBuffer.R();
            }
        }
        // Reached for a null p2() or an empty buffer.
        return null;
    }

    @Override
    public final Object a(com.google.android.gms.common.api.t_2 result) {
        return n0_2.b(
                (com.google.android.gms.games.leaderboard.k_2.a_2) result);
    }

}

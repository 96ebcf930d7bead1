/*
 * Converter used by a_2 as k: returns p5() of the achievement result, or null for a null result,
 * with no status check here.
 */
package com.google.android.gms.games;

final class b1_2 implements com.google.android.gms.common.internal.t_2.a_2 {
    @Override
    public final Object a(@b.o0_2 com.google.android.gms.common.api.t_2 result) {
        com.google.android.gms.games.achievement.b_2.a_2 achievementResult = (com.google.android.gms.games.achievement.b_2.a_2) result;
        if (achievementResult == null) {
            return null;
        }
        return achievementResult.p5();
    }
}

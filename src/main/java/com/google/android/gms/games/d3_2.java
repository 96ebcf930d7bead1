/*
 * Converter giving true only for a non-null result whose E().t6() equals 3003, and false
 * otherwise, including for a null result.
 */
package com.google.android.gms.games;

final class d3_2 implements com.google.android.gms.common.internal.t_2.a_2 {
    @Override
    public final Object a(com.google.android.gms.common.api.t_2 result) {
        com.google.android.gms.games.achievement.b_2.b_3 achievementResult = (com.google.android.gms.games.achievement.b_2.b_3) result;
        return achievementResult != null && achievementResult.E().t6() == 3003;
    }
}

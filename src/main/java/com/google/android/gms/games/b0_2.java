/*
 * Converter that returns f3() of the invitation c_2.a_2 result, or null when the result passed in
 * is null.
 */
package com.google.android.gms.games;

final class b0_2 implements com.google.android.gms.common.internal.t_2.a_2 {
    @Override
    public final Object a(com.google.android.gms.common.api.t_2 result) {
        com.google.android.gms.games.multiplayer.c_2.a_2 invitationResult = (com.google.android.gms.games.multiplayer.c_2.a_2) result;
        if (invitationResult == null) {
            return null;
        }
        return invitationResult.f3();
    }
}

/*
 * Converter used by c_2: returns S5() of the event a_2 result, or null when the result is null.
 */
package com.google.android.gms.games;

final class j3_2 implements com.google.android.gms.common.internal.t_2.a_2 {
    @Override
    public final Object a(com.google.android.gms.common.api.t_2 result) {
        com.google.android.gms.games.event.b_2.a_2 eventResult = (com.google.android.gms.games.event.b_2.a_2) result;
        if (eventResult == null) {
            return null;
        }
        return eventResult.S5();
    }
}

/*
 * Converter returning x0() of the w1.b_2.b_3 result, or null when the result is null.
 */
package com.google.android.gms.games;

final class g3_2 implements com.google.android.gms.common.internal.t_2.a_2 {
    @Override
    public final Object a(com.google.android.gms.common.api.t_2 result) {
        w1.b_2.b_3 loadResult = (w1.b_2.b_3) result;
        if (loadResult == null) {
            return null;
        }
        return loadResult.x0();
    }
}

/*
 * Converter returning F3() of the w1.b_2.d_2 result, or null when the result is null.
 */
package com.google.android.gms.games;

final class f3_2 implements com.google.android.gms.common.internal.t_2.a_2 {
    @Override
    public final Object a(com.google.android.gms.common.api.t_2 result) {
        w1.b_2.d_2 loadResult = (w1.b_2.d_2) result;
        if (loadResult == null) {
            return null;
        }
        return loadResult.F3();
    }
}

/*
 * Converter returning G5() of the load result, or Boolean.FALSE rather than null when the result
 * is null.
 */
package com.google.android.gms.games;

final class e3_2 implements com.google.android.gms.common.internal.t_2.a_2 {
    @Override
    public final Object a(com.google.android.gms.common.api.t_2 result) {
        w1.b_2.a_2 loadResult = (w1.b_2.a_2) result;
        if (loadResult == null) {
            return Boolean.FALSE;
        }
        return loadResult.G5();
    }
}

/*
 * Maps every result, null or not, to null without reading it.
 */
package com.google.android.gms.games;

final class m2_2 implements com.google.android.gms.common.internal.t_2.a_2 {

    @Override
    public final Object a(@b.o0_2 com.google.android.gms.common.api.t_2 result) {
        return null;
    }

}

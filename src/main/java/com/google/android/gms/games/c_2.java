/*
 * Loads through e_2.n, with results converted by j3_2 into b_2 values, and sends C()'s call
 * through q as an i3_2 that carries the id and count.
 */
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.games.i4;

public class c_2 extends i4 {
    /**
     * Shared converter that returns S5() of each event load result, or null when the result is
     * null.
     */
    private static final com.google.android.gms.common.internal.t_2.a_2<com.google.android.gms.games.event.b_2.a_2, com.google.android.gms.games.event.a_2> k = new j3_2();

    c_2(@b.m0_2 Activity activity, @b.m0_2 e_2.a_2 options) {
        super(activity, options);
    }

    /**
     * The value returned by q is dropped, so a caller of C gets nothing to wait on.
     */
    public void C(@b.m0_2 String str, @b.e0_2(from = 0) int count) {
        q(new i3_2(this, str, count));
    }

    public com.google.android.gms.tasks.m_2<b_2<com.google.android.gms.games.event.a_2>> D(boolean forceReload) {
        return com.google.android.gms.games.internal.g0_2.k(e_2.n.a(e(), forceReload), k);
    }

    /**
     * Works like D but narrows the load to ids, which are passed unchanged to e_2.n.c.
     */
    public com.google.android.gms.tasks.m_2<b_2<com.google.android.gms.games.event.a_2>> E(boolean forceReload, @b.m0_2 String... ids) {
        return com.google.android.gms.games.internal.g0_2.k(e_2.n.c(e(), forceReload, ids), k);
    }

    c_2(@b.m0_2 Context context, @b.m0_2 e_2.a_2 options) {
        super(context, options);
    }
}

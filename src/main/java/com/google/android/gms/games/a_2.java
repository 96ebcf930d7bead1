/*
 * Wraps calls on e_2.l made with e() as Task-returning methods, with plain void variants that fire
 * the same calls and return nothing. Pending results go through g0_2.d or g0_2.k, together with
 * the static converters below and the status check n. C() instead goes through k with an a0_2
 * built on this instance.
 */
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.internal.games.i4;

public class a_2 extends i4 {
    /**
     * The converters hold no state and are shared by every instance; k turns F()'s load result
     * into its value through g0_2.k.
     */
    private static final com.google.android.gms.common.internal.t_2.a_2<com.google.android.gms.games.achievement.b_2.a_2, com.google.android.gms.games.achievement.a_2> k = new b1_2();
    /**
     * m supplies the Boolean that N hands back, and l is the converter that M uses for its Void
     * tasks.
     */
    private static final com.google.android.gms.common.internal.t_2.a_2<com.google.android.gms.games.achievement.b_2.b_3, Boolean> m = new d3_2();
    private static final com.google.android.gms.common.internal.t_2.a_2<com.google.android.gms.games.achievement.b_2.b_3, Void> l = new c2_2();
    /**
     * n is an h3_2, which accepts a status when y6() is true or t6() equals 3003, so that code is
     * handled together with the y6() case.
     */
    private static final com.google.android.gms.games.internal.p0_2 n = new h3_2();

    a_2(@b.m0_2 Activity activity, @b.m0_2 e_2.a_2 options) {
        super(activity, options);
    }

    /**
     * Shared by E and J: it pairs the pending result with n and m, so the task value is what d3_2
     * computes, true only when E().t6() equals 3003.
     */
    private static com.google.android.gms.tasks.m_2<Boolean> N(@b.m0_2 com.google.android.gms.common.api.n_2<com.google.android.gms.games.achievement.b_2.b_3> pendingResult) {
        return com.google.android.gms.games.internal.g0_2.d(pendingResult, n, m);
    }

    /**
     * Shared by H and L; it uses the same status check n as N, with l as the converter.
     */
    private static com.google.android.gms.tasks.m_2<Void> M(@b.m0_2 com.google.android.gms.common.api.n_2<com.google.android.gms.games.achievement.b_2.b_3> pendingResult) {
        return com.google.android.gms.games.internal.g0_2.d(pendingResult, n, l);
    }

    public com.google.android.gms.tasks.m_2<Intent> C() {
        return k(new a0_2(this));
    }

    /**
     * count carries a from = 0 annotation, but no range check is made here before it is passed on.
     */
    public void D(@b.m0_2 String str, @b.e0_2(from = 0) int count) {
        e_2.l.b(e(), str, count);
    }

    public com.google.android.gms.tasks.m_2<Boolean> E(@b.m0_2 String str, @b.e0_2(from = 0) int count) {
        return N(e_2.l.h(e(), str, count));
    }

    public com.google.android.gms.tasks.m_2<b_2<com.google.android.gms.games.achievement.a_2>> F(boolean forceReload) {
        return com.google.android.gms.games.internal.g0_2.k(e_2.l.a(e(), forceReload), k);
    }

    public void G(@b.m0_2 String str) {
        e_2.l.f(e(), str);
    }

    public com.google.android.gms.tasks.m_2<Void> H(@b.m0_2 String str) {
        return M(e_2.l.i(e(), str));
    }

    public void I(@b.m0_2 String str, @b.e0_2(from = 0) int count) {
        e_2.l.c(e(), str, count);
    }

    public com.google.android.gms.tasks.m_2<Boolean> J(@b.m0_2 String str, @b.e0_2(from = 0) int count) {
        return N(e_2.l.e(e(), str, count));
    }

    public void K(@b.m0_2 String str) {
        e_2.l.j(e(), str);
    }

    public com.google.android.gms.tasks.m_2<Void> L(@b.m0_2 String str) {
        return M(e_2.l.d(e(), str));
    }

    a_2(@b.m0_2 Context context, @b.m0_2 e_2.a_2 options) {
        super(context, options);
    }
}

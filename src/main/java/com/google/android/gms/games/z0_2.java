/*
 * Casts the result to t_2.a_2 and calls R() on its D1() value, but only when that value is
 * non-null.
 */
package com.google.android.gms.games;

final class z0_2 implements com.google.android.gms.games.internal.o0_2 {
    z0_2() {
    }

    @Override
    public final void a(@b.m0_2 Object result) {
        t_2.a_2 holder = (t_2.a_2) result;
        if (holder.D1() != null) {
            holder.D1().R();
        }

    }
}

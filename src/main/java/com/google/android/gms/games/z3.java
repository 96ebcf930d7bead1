/*
 * Casts the result to j_2.a_2 and calls R() on its J5() value, skipping the call when it is null.
 */
package com.google.android.gms.games;

final class z3 implements com.google.android.gms.games.internal.o0_2 {
    z3() {
    }

    @Override
    public final void a(@b.m0_2 Object result) {
        j_2.a_2 gameResult = (j_2.a_2) result;
        if (gameResult.J5() != null) {
            gameResult.J5().R();
        }

    }
}

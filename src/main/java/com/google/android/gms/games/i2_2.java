/*
 * Takes a turn-based e_2 result and calls g() on its q5() when that is non-null; a null q5() is
 * skipped.
 */
package com.google.android.gms.games;

final class i2_2 implements com.google.android.gms.games.internal.o0_2 {
    @Override
    public final void a(@b.m0_2 Object obj) {
        com.google.android.gms.games.multiplayer.turnbased.f_2.e_2 matchResult = (com.google.android.gms.games.multiplayer.turnbased.f_2.e_2) obj;
        if (matchResult.q5() != null) {
            matchResult.q5().g();
        }
    }
}

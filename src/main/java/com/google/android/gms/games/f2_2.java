/*
 * Status check that matches when y6() is true or t6() equals 4004; other codes give false.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.Status;

final class f2_2 implements com.google.android.gms.games.internal.p0_2 {
    @Override
    public final boolean L0(@b.m0_2 Status status) {
        int code = status.t6();
        boolean matches = true;
        if (!(status.y6() || code == 4004)) {
            matches = false;
        }
        return matches;
    }
}

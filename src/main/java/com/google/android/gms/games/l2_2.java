package com.google.android.gms.games;

import com.google.android.gms.common.api.Status;

/**
 * Same test as in o2_2; changing one leaves the other as it was.
 */
final class l2_2 implements com.google.android.gms.games.internal.p0_2 {

    // Accepts a status when y6() holds or its status code is 5.
    @Override
    public final boolean L0(@b.m0_2 Status status) {
        return status.y6() || status.t6() == 5;
    }

}

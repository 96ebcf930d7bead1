/*
 * A fixed e_2.b_2 result that reports the status it was given and a null x2(); the e_2.e_3
 * argument is not kept.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.Status;

final class p3 implements e_2.b_2 {

    private final Status X;

    p3(e_2.e_3 objectResult, Status status) {
        X = status;
    }

    @Override
    public final Status E() {
        return X;
    }

    @Override
    public final String x2() {
        return null;
    }

}

/*
 * Deprecated interface: a(client) gives a pending a_2 result, whose J5() yields a d_2, while
 * b(client) returns a Game directly.
 */
package com.google.android.gms.games;

@Deprecated
public interface j_2 {

    @Deprecated
    interface a_2 extends com.google.android.gms.common.api.p_2, com.google.android.gms.common.api.t_2 {
        d_2 J5();
    }

    com.google.android.gms.common.api.n_2<a_2> a(com.google.android.gms.common.api.k_2 client);

    Game b(com.google.android.gms.common.api.k_2 client);
}

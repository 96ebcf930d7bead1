/*
 * A Task Continuation that ignores the finished task and returns whatever the w_2 client's k gives
 * for a new q1_2 built from this object. Fields a, b and c keep the constructor's values with
 * package visibility; then itself never reads them.
 */
package com.google.android.gms.games;

final class p1_2 implements com.google.android.gms.tasks.Continuation {

    final com.google.android.gms.common.api.internal.n_2 a;
    final String b;
    final com.google.android.gms.games.multiplayer.realtime.d_2 c;
    private final w_2 d;

    p1_2(
            w_2 client,
            com.google.android.gms.common.api.internal.n_2 pendingResult,
            String tag,
            com.google.android.gms.games.multiplayer.realtime.d_2 listener) {
        this.d = client;
        this.a = pendingResult;
        this.b = tag;
        this.c = listener;
    }

    @Override
    public final Object then(
            @b.m0_2 com.google.android.gms.tasks.Task task) throws Exception {
        // Never reads the task's result or exception, so the same call is made however the
        // preceding task ended.
        return d.k(new q1_2(this));
    }
}

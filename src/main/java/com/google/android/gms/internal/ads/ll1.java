/*
 * Builds a new k21 on each a() call. It first reads a, b, c and d in that order, casting them to
 * vq, Executor, Context and g_2. It then wraps the context and config in a w11.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ll1 implements p44 {
    private final c54 a;
    private final c54 b;
    private final c54 c;
    private final c54 d;

    public ll1(
            final c54 configProvider,
            final c54 executorProvider,
            final c54 contextProvider,
            final c54 clockProvider) {
        this.a = configProvider;
        this.b = executorProvider;
        this.c = contextProvider;
        this.d = clockProvider;
    }

    @Override
    public final Object a() {
        // Each cast assumes its provider returns that type; a mismatch throws ClassCastException
        // here.
        vq config = (vq) a.a();
        Executor executor = (Executor) b.a();
        Context context = (Context) c.a();
        com.google.android.gms.common.util.g_2 clock = (com.google.android.gms.common.util.g_2) d.a();
        return new k21(executor, new w11(context, config), clock);
    }
}

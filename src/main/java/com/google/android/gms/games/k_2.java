package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.games.i4;

public class k_2 extends i4 {

    /**
     * Both converters are static, so every instance shares them; D passes k and l together to the
     * same load call.
     */
    private static final com.google.android.gms.common.internal.t_2.a_2<j_2.a_2, Game>
            k = new y3();
    private static final com.google.android.gms.games.internal.o0_2<j_2.a_2>
            l = new z3();

    k_2(@b.m0_2 Activity activity, @b.m0_2 e_2.a_2 options) {
        super(activity, options);
    }

    k_2(@b.m0_2 Context context, @b.m0_2 e_2.a_2 options) {
        super(context, options);
    }

    /**
     * Returns a task that will be resolved to the current {@link Game}.
     */
    public com.google.android.gms.tasks.Task<Game> C() {
        return k(new x3(this));
    }

    /**
     * Loads games; the loaded result is released through {@link #l}.
     *
     * @return A task that will be resolved with the loaded games
     */
    public com.google.android.gms.tasks.Task<b_2<Game>> D() {
        // The load itself comes from e_2.k.a for this client's e().
        return com.google.android.gms.games.internal.g0_2.c(
                e_2.k.a(e()), k, l);
    }
}

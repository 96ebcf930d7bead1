/*
 * Callback created by i1_2: on y1 it maps code i through i_2.c and then i_2.b, and passes that
 * with str and the stored task source to b0_2.b.
 */
package com.google.android.gms.games;

final class j1_2 extends com.google.android.gms.games.internal.a_2 {
    private final com.google.android.gms.tasks.n_2 Y;

    j1_2(i1_2 call, com.google.android.gms.tasks.n_2 taskSource) {
        super();
        this.Y = taskSource;
    }

    @Override
    public final void y1(int i, String str) {
        com.google.android.gms.common.api.internal.b0_2.b(i_2.b(i_2.c(i)), str, this.Y);
    }
}

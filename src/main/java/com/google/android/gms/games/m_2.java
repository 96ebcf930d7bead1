package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.internal.games.i4;

public class m_2 extends i4 {

    private static final com.google.android.gms.common.internal.t_2.a_2<com.google.android.gms.games.multiplayer.c_2.a_2, com.google.android.gms.games.multiplayer.a_2>
            k;

    static {
        // Set once when the class loads and shared by all instances.
        k = new b0_2();
    }

    m_2(@b.m0_2 Activity activity, @b.m0_2 e_2.a_2 options) {
        super(activity, options);
    }

    m_2(@b.m0_2 Context context, @b.m0_2 e_2.a_2 options) {
        super(context, options);
    }

    /**
     * Retrieve an intent that will list invitations.
     *
     * @return A task that will be resolved to a user interface intent.
     */
    public com.google.android.gms.tasks.Task<Intent> C() {
        return k(new a4(this));
    }

    /**
     * Loads invitations for the current player; same as {@link #E(int)} with 0.
     *
     * @return A task that will be resolved to the invitations.
     */
    public com.google.android.gms.tasks.Task<b_2<com.google.android.gms.games.multiplayer.a_2>>
    D() {
        // 0 is passed on unchanged as requestedPageSize.
        return E(0);
    }

    /**
     * Loads invitations for the current player.
     *
     * @return A task that will be resolved to the invitations.
     */
    public com.google.android.gms.tasks.Task<b_2<com.google.android.gms.games.multiplayer.a_2>>
    E(int requestedPageSize) {
        return com.google.android.gms.games.internal.g0_2.k(
                e_2.p.c(e(), requestedPageSize), k);
    }

    /**
     * Registers a listener to receive callbacks about invitations.
     *
     * @see #G(com.google.android.gms.games.multiplayer.b_2)
     */
    public com.google.android.gms.tasks.Task<Void> F(
            @b.m0_2 com.google.android.gms.games.multiplayer.b_2 listener) {
        // The tag is the listener type's simple name; G passes the same name when unregistering,
        // so the two must stay identical.
        com.google.android.gms.common.api.internal.n_2 listenerHolder = w(listener,
                com.google.android.gms.games.multiplayer.b_2.class.getSimpleName());
        // The same holder goes to b4 twice, while c4 receives only holder.b().
        return l(new b4(this, listenerHolder, listenerHolder),
                new c4(this, listenerHolder.b()));
    }

    /**
     * Unregisters a listener registered with {@link #F(com.google.android.gms.games.multiplayer.b_2)}.
     *
     * @see #F(com.google.android.gms.games.multiplayer.b_2)
     */
    public com.google.android.gms.tasks.Task<Boolean> G(
            @b.m0_2 com.google.android.gms.games.multiplayer.b_2 listener) {
        return n(com.google.android.gms.common.api.internal.o_2.c(listener,
                com.google.android.gms.games.multiplayer.b_2.class.getSimpleName()));
    }

}

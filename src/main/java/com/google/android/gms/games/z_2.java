package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.internal.n_2;
import com.google.android.gms.common.api.internal.o_2;
import com.google.android.gms.games.internal.g0_2;
import com.google.android.gms.games.video.VideoCapabilities;
import com.google.android.gms.internal.games.i4;
import com.google.android.gms.tasks.m_2;

/**
 * Client for video capture capabilities and capture state.
 *
 * @see VideoCapabilities
 */
public class z_2 extends i4 {

    /**
     * Listener registered with {@link z_2#H(a_2)} and removed with {@link z_2#I(a_2)}.
     */
    public interface a_2 extends w1.b_2.c_2 {
        @Override
        void y0(int state);
    }

    public static final int k = 1;

    public static final int l = 2;

    public static final int m = 3;

    public static final int n = 4;

    private static final com.google.android.gms.common.internal.t_2.a_2<w1.b_2.a_2, Boolean>
            o = new e3_2();

    private static final com.google.android.gms.common.internal.t_2.a_2<w1.b_2.d_2, w1.a_2>
            p = new f3_2();

    private static final com.google.android.gms.common.internal.t_2.a_2<w1.b_2.b_3, VideoCapabilities>
            q = new g3_2();

    z_2(@b.m0_2 Activity activity, @b.m0_2 e_2.a_2 settings) {
        super(activity, settings);
    }

    z_2(@b.m0_2 Context context, @b.m0_2 e_2.a_2 settings) {
        super(context, settings);
    }

    /**
     * Returns a task that yields the {@link VideoCapabilities}.
     *
     * @return Task that is resolved when the operation completes.
     */
    public m_2<VideoCapabilities> C() {
        return g0_2.a(
                e_2.z.f(e()), q);
    }


    /**
     * D and G run through k(...) with a call object rather than a pending result.
     */
    public m_2<Intent> D() {
        return k(new z2_2(this));
    }

    public m_2<w1.a_2> E() {
        return g0_2.a(
                e_2.z.d(e()), p);
    }

    /**
     * captureMode is passed on unchecked, and the result is mapped through o to a Boolean.
     */
    public m_2<Boolean> F(int captureMode) {
        return g0_2.a(
                e_2.z.a(e(), captureMode), o);
    }

    public m_2<Boolean> G() {
        return k(new a3_2(this));
    }

    /**
     * Registers the listener, keyed by the simple name of {@link a_2}.
     *
     * @param listener listener to register.
     * @return Task that is resolved when the operation completes.
     */
    public m_2<Void> H(@b.m0_2 a_2 listener) {
        n_2 callback = w(listener,
                a_2.class.getSimpleName());
        // The same callback fills both slots of the first object, and only its b() value goes to
        // the second.
        return l(new b3_2(this, callback, callback),
                new c3_2(this, callback.b()));
    }

    /**
     * Unregisters a listener registered with {@link #H(a_2)}.
     *
     * @param listener listener to unregister.
     * @return Task that is resolved when the operation completes.
     */
    public m_2<Boolean> I(
            @b.m0_2 a_2 listener) {
        // The key must equal the one H used, or nothing is removed.
        return n(o_2.c(listener,
                a_2.class.getSimpleName()));
    }

}

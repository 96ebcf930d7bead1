package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.games.i4;

public class p_2 extends i4 {

    public static final int k = 1;
    public static final int l = 2;
    /**
     * Only n is used in this class, as the value D passes to C.
     */
    public static final int m = 16;
    public static final int n = 19;
    public static final int o = 3;

    p_2(@b.m0_2 Activity activity, @b.m0_2 e_2.a_2 options) {
        super(activity, options);
    }

    p_2(@b.m0_2 Context context, @b.m0_2 e_2.a_2 options) {
        super(context, options);
    }

    /**
     * Sets the gravity of the popups.
     *
     * @param gravity Where the popups will be placed on the screen
     */
    public com.google.android.gms.tasks.Task<Void> C(int gravity) {
        return q(new p0_2(this, gravity));
    }

    /**
     * Calls {@link #C(int)} with {@link #n}.
     */
    public com.google.android.gms.tasks.Task<Void> D() {
        // Changing n changes the gravity D applies; callers wanting another value use C directly.
        return C(n);
    }
}

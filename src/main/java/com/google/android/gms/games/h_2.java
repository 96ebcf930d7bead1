/*
 * Gives each operation its own call object, built with this: the methods with no arguments pass it
 * to k, and H and I, which take an argument, pass it to q. The call objects decide what is fetched
 * or sent, and this class only routes them.
 */
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.games.i4;

public class h_2 extends i4 {
    h_2(@b.m0_2 Activity activity, @b.m0_2 e_2.a_2 options) {
        super(activity, options);
    }

    /**
     * This is the only method here whose w0_2 annotation names the GET_ACCOUNTS permission.
     */
    @b.w0_2("android.permission.GET_ACCOUNTS")
    public com.google.android.gms.tasks.m_2<String> E() {
        return k(new s3(this));
    }

    public com.google.android.gms.tasks.m_2<String> D() {
        return k(new t3(this));
    }

    @r1.a_2
    public com.google.android.gms.tasks.m_2<Integer> F() {
        return k(new w3(this));
    }

    public com.google.android.gms.tasks.m_2<Intent> G() {
        return k(new u3(this));
    }

    public com.google.android.gms.tasks.m_2<Bundle> C() {
        return k(new v3(this));
    }

    /**
     * value is passed to q3 unchanged, with no range check here.
     */
    public com.google.android.gms.tasks.m_2<Void> H(int value) {
        return q(new q3(this, value));
    }

    /**
     * view is handed to r3 as it is, with no check before q runs.
     */
    public com.google.android.gms.tasks.m_2<Void> I(@b.m0_2 View view) {
        return q(new r3(this, view));
    }

    h_2(@b.m0_2 Context context, @b.m0_2 e_2.a_2 options) {
        super(context, options);
    }
}

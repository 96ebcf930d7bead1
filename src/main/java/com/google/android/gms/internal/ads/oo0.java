/*
 * When run, passes the stored flag to po0.w for its target, as the string value of isVisible under
 * windowVisibilityChanged.
 */
package com.google.android.gms.internal.ads;

final class oo0 implements Runnable {

    final po0 Y;
    final boolean X;

    oo0(po0 target, boolean isVisible) {
        this.Y = target;
        this.X = isVisible;
    }

    @Override
    public final void run() {
        po0.w(Y, "windowVisibilityChanged", new String[]{"isVisible", String.valueOf(X)});
    }
}

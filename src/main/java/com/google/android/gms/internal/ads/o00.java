/*
 * Defines two wz values from string keys, each passing false to wz.d.
 */
package com.google.android.gms.internal.ads;

public final class o00 {

    public static final wz a = wz.d("gads:ad_key_enabled", false);

    public static final wz b = wz.d("gads:adshield:enable_adshield_instrumentation", false);

}

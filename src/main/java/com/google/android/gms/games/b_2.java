/*
 * Pairs a value with a boolean, both fixed in the constructor because the fields are final, and
 * returned by a() and b().
 */
package com.google.android.gms.games;

public class b_2<T> {
    private final T a;
    private final boolean b;

    public b_2(@b.o0_2 T value, boolean flag) {
        this.a = value;
        this.b = flag;
    }

    @b.o0_2
    public T a() {
        return this.a;
    }

    public boolean b() {
        return this.b;
    }
}

package com.google.android.gms.internal.ads;

final class ll implements hl {

    private final tp a;
    private final int c;
    private final int b;

    private int d;
    private int e;

    /**
     * The constructor skips 12 bytes, then reads the width into c, keeping only its low 8 bits,
     * then reads the value zza() returns.
     */
    public ll(el atom) {
        a = atom.P0;
        a.v(12);
        c = a.i() & 0xFF;
        b = a.i();
    }

    @Override
    public final boolean b() {
        // This always returns false.
        return false;
    }

    @Override
    public final int zza() {
        return b;
    }

    @Override
    public final int a() {
        int sampleCount = c;
        if (sampleCount == 8) {
            return a.g();
        } else if (sampleCount == 16) {
            return a.j()
                    ;
        } else {
            // Any width other than 8 or 16 yields two 4-bit values per byte. d alternates between
            // them, so byte 0xA3 gives 10 and then 3.
            if (d++ % 2 == 0) {
                // Read the next byte and return its high nibble.
                e = a.g();
                return (e & 0xF0) >> 4;
            } else {
                // Use the low nibble of the last read byte.
                return e & 0x0F;
            }
        }
    }

}

package com.google.android.gms.games;

/**
 * Converter whose a() unpacks a t_2.a_2 result into a single Player, or null.
 */
final class a1_2 implements com.google.android.gms.common.internal.t_2.a_2 {

    // Returns a frozen copy of the first player in the result's buffer; the buffer is released either way.
    private static Player b(@b.o0_2 t_2.a_2 result) {
        if (result == null) {
            return null;
        }
        r_2 players = result.D1();
        if (players != null) {
            try {
                // An empty buffer yields null and never reaches get(0), while R() still runs.
                if (players.getCount() > 0) {
                    // This value is handed back only after the finally block has called R() on the
                    // buffer.
                    return ((Player) players.get(0)).H5();
                }
            } finally {
                players.R();
            }
        }
        return null;
    }

    @Override
    public final Object a(@b.o0_2 com.google.android.gms.common.api.t_2 result) {
        return b((t_2.a_2) result);
    }
}

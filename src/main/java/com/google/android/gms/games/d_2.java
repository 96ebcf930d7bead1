/*
 * Buffer whose get creates a new GameRef from X and index i on every call, with nothing cached
 * between calls.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.data.DataHolder;

public final class d_2 extends com.google.android.gms.common.data.a_2<Game> {
    public d_2(DataHolder dataHolder) {
        super(dataHolder);
    }

    @Override
    public final Game get(int i) {
        return new GameRef(this.X, i);
    }
}

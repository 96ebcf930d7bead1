package com.lib.fram.anim;

import android.content.Context;

import com.lib.with.vtil.ViewBuilders;

/**
 * A chain that is bound to a view builder by load and then started by run.
 */
public interface AnimationController {
    void load(Context context, ViewBuilders.Builder viewBuilder);

    void run();
}

/*
 * Builds a StateListDrawable with one colour for the pressed state and another for all others.
 */
package com.lib.with.vtil;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;

public class StateListFactory {
    private static StateListFactory instance;

    private StateListFactory() {
    }

    private StateListBuilder newBuilder() {
        return new StateListBuilder();
    }

    public static StateListBuilder create() {
        if(instance == null) {
            instance = new StateListFactory();
        }

        return instance.newBuilder();
    }


    public class StateListBuilder {
        private StateListDrawable drawable = new StateListDrawable();

        private StateListBuilder() {
        }

        /**
         * The pressed state is added first because the drawable uses the first matching entry and
         * the empty set matches every state; color2 shows when pressed, color1 otherwise.
         */
        public StateListDrawable build(int color1, int color2) {
            this.drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(color2));
            this.drawable.addState(new int[0], new ColorDrawable(color1));

            return this.drawable;
        }
    }
}

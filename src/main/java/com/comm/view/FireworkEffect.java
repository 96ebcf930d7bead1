/*
 * Builds a firework burst inside a target view group. prepare clears the group at once, then after
 * its delay fills it with 250 hidden 40dp buttons, each carrying one of three glow drawables.
 * start, after its own delay, spins each particle around a random pivot. The two timers run
 * independently, so on a fresh builder start's delay must exceed prepare's, or start finds no
 * particles and only clears. setTarget must come first, because both timer callbacks and cancel
 * dereference the target.
 */
package com.comm.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.comm.anim.MoveAnims;
import com.lib.with.util.RandomHelper;
import com.lib.with.util.Timers;
import com.lib.with.vtil.DensityUtils;
import com.lib.with.vtil.ViewBuilders;
import com.mcu.game.cat.tower.free.R;

import java.util.ArrayList;

/**
 * 焰火特效(烟花)
 */
public class FireworkEffect {
    /**
     * A single holder instance, but every getInstance call returns a new builder, so builders
     * share no particle state.
     */
    private static FireworkEffect instance;

    private FireworkEffect() {

    }

    private FireworkBuilder createBuilder(Context context) {
        return new FireworkBuilder(context);
    }

    public static FireworkBuilder getInstance(Context context) {
        if (instance == null) {
            instance = new FireworkEffect();
        }

        return instance.createBuilder(context);
    }

    public class FireworkBuilder {
        private Context context;
        private ViewBuilders.Builder target;
        private ArrayList<View> particles;
        private int areaWidth, areaHeight;

        private FireworkBuilder(Context context) {
            this.context = context;
        }

        /**
         * Flips the sign at random: when oneIn(2) is true the result is -value. For 0 both
         * branches give 0.
         */
        private int randomSign(int value) {
            return (!RandomHelper.get().oneIn(2) ? value : -value);
        }

        public FireworkBuilder setTarget(ViewBuilders.Builder target) {
            this.target = target;
            return this;
        }

        public void cancel() {
            target.resetViews();
        }

        public FireworkBuilder prepare(double delay) {
            // The reset and removal run immediately, before the delay; only particle creation
            // waits for the timer.
            if (target != null) target.resetViews().getGroup().removeAllViews();

            Timers.oneShotSeconds(delay).start(new Timers.OneShotTimer.OneShotListener() {
                @Override
                public void onTimeout() {
                    // Pivots lie at most 2000% of a particle's size away on each axis.
                    areaWidth = 2000;
                    areaHeight = 2000;

                    particles = new ArrayList<View>();
                    // One LayoutParams instance is shared by all 250 buttons.
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DensityUtils.of(context).dpToPx(40), DensityUtils.of(context).dpToPx(40));
                    for (int i = 0; i < 250; i++) {
                        Button b = new Button(context);
                        b.setLayoutParams(lp);
                        // oneIn(3) picks fire_light30; otherwise a second draw picks between
                        // fire_light20 and fire_light10.
                        b.setBackgroundResource(RandomHelper.get().oneIn(3) ? R.drawable.fire_light30 : (RandomHelper.get().oneIn(2) ? R.drawable.fire_light20 : R.drawable.fire_light10));
                        b.setVisibility(View.INVISIBLE);
                        target.getGroup().addView(b);
                        particles.add(b);
                    }
                }
            });
            return this;
        }

        public FireworkBuilder start(double delay) {
            Timers.oneShotSeconds(delay).start(new Timers.OneShotTimer.OneShotListener() {
                @Override
                public void onTimeout() {
                    // clearMain runs before the null check, so it happens even when no particles
                    // exist yet.
                    target.clearMain();

                    if (particles == null) return;
                    for (int i = 0; i < particles.size(); i++) {
                        int scaleY = RandomHelper.get().nextInt(30, 120);
                        double stepDuration = RandomHelper.get().nextDouble(0d, 1d);
                        double spinDelay = RandomHelper.get().nextDouble(1d, 3d);
                        // Pivot magnitudes come from nextBiased between 0 and the 2000 set in
                        // prepare, with bias 3, and then get a random sign, so a pivot can fall on
                        // either side of its particle.
                        int pivotX = RandomHelper.get().nextBiased(0, areaWidth, 3);
                        int pivotY = RandomHelper.get().nextBiased(0, areaHeight, 3);
                        pivotX = randomSign(pivotX);
                        pivotY = randomSign(pivotY);
                        int originX = randomSign(0);
                        int originY = randomSign(0);

                        MoveAnims.newBuilder(context).viewSpin(particles.get(i), stepDuration, spinDelay, 0, pivotX, pivotY, originX, originY, scaleY, null);
                    }
                }
            });
            return this;
        }
    }
}

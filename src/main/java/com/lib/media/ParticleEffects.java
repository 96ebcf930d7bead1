/*
 * Fills a target view group with particle buttons and animates them outward, each step on its own
 * one-shot timer. spawnParticles clears the group at once and, after its delay, adds 250 hidden
 * buttons, each with a randomly chosen particle drawable. animateParticles, after its delay,
 * clears the target's main view and starts a random alpha and offset animation for every particle.
 * The two timers share the particles list and the width and height fields, so the spawn timer has
 * to fire before the animation timer for anything to move.
 */
package com.lib.media;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.lib.anim.media.AnimationFactory;
import com.lib.with.util.RandomUtil;
import com.lib.with.util.Timers;
import com.lib.with.vtil.DensityUtils;
import com.lib.with.vtil.ViewBuilders;

import java.util.ArrayList;

public class ParticleEffects {

    private static ParticleEffects instance;

    private ParticleEffects() {
    }

    private ParticleBuilder create(Context context) {
        return new ParticleBuilder(context);
    }

    /**
     * Each call returns a new ParticleBuilder, so particles and sizes are not shared between
     * builders.
     */
    public static ParticleBuilder get(Context context) {
        if (instance == null) {
            instance = new ParticleEffects();
        }
        return instance.create(context);
    }

/**
 * Class ParticleEffects.ParticleBuilder
 */
    public class ParticleBuilder {

        private ViewBuilders.Builder target;

        private Context context;

        /**
         * Null until the spawn timer fires; animateParticles does nothing while it is null.
         */
        private ArrayList<View> particles;

        /**
         * width and height bound the random travel distance; both are 0 until the spawn timer sets
         * them to 2000.
         */
        private int width;

        private int height;

        /**
         * Returns val or -val depending on hasChance(2); randomSign(0) is 0 either way.
         */
        private int randomSign(int val) {
            if (RandomUtil.get().hasChance(2)) {
                return -val;
            }
            return val;
        }

        private ParticleBuilder(Context context) {
            this.context = context;
        }

        public ParticleBuilder setTarget(ViewBuilders.Builder target) {
            this.target = target;
            return this;
        }

        public void show() {
            target.resetViews();
        }

        /**
         * Clearing happens at once, but the particles are created only when the timer fires;
         * target must be set by then, since the callback adds views to it.
         */
        public ParticleBuilder spawnParticles(double delaySeconds) {
            if (target != null) {
                target.resetViews().getViewGroup().removeAllViews();
            }

            Timers.oneShotSeconds(delaySeconds).start(new Timers.OneShotTimer.OneShotListener() {
                @Override
                public void onTimeout() {
                    width = 2000;
                    height = 2000;
                    particles = new ArrayList<View> ();
                    // One 40 dp square LayoutParams, converted to pixels for this context, is
                    // shared by all 250 buttons.
                    FrameLayout.LayoutParams particleArgs = new FrameLayout.LayoutParams(
                        DensityUtils.with(context).toPx(40),
                        DensityUtils.with(context).toPx(40)
                    );
                    for (int v = 0; v < 250; v++) {
                        Button main = new Button(context);
                        main.setLayoutParams(particleArgs);
                        int imgId;
                        // hasChance(3) is tried first, then hasChance(2), and particleOne is the
                        // fallback.
                        if (RandomUtil.get().hasChance(3)) {
                            imgId = MediaResources.Images.Drawables.particleThree;
                        } else if (RandomUtil.get().hasChance(2)) {
                            imgId = MediaResources.Images.Drawables.particleTwo;
                        } else {
                            imgId = MediaResources.Images.Drawables.particleOne;
                        }
                        main.setBackgroundResource(imgId);
                        // Particles start hidden; only the animation step works on them
                        // afterwards.
                        main.setVisibility(View.INVISIBLE);
                        target.getViewGroup().addView(main);
                        particles.add(main);
                    }
                }
            });

            return this;
        }

        /**
         * Needs a longer delay than spawnParticles: if this timer fires first, particles is still
         * null and nothing is animated.
         */
        public ParticleBuilder animateParticles(double delaySeconds) {
            Timers.oneShotSeconds(delaySeconds).start(new Timers.OneShotTimer.OneShotListener() {
                @Override
                public void onTimeout() {
                    target.clearMain();
                    if (particles == null)
                        return;
                    for (int v = 0; v < particles.size(); v++) {
                        // Each particle gets its own random duration, start and end alpha, and
                        // offset.
                        int duration = RandomUtil.get().randomInt(30, 120);
                        double fromAlpha = RandomUtil.get().randomDouble(0.0, 1.0);
                        double toAlpha = RandomUtil.get().randomDouble(1.0, 3.0);
                        double rotation = 0;
                        int toX = RandomUtil.get().randomStep(0, width, 3);
                        // The vertical target range uses height.
                        int toY = RandomUtil.get().randomStep(0, height, 3);
                        int originX;
                        int originY;
                        // Each offset's sign is flipped independently, so particles can head into
                        // any of the four quadrants from an origin that is always 0, because
                        // randomSign(0) returns 0.
                        toX = randomSign(toX);
                        toY = randomSign(toY);
                        originX = randomSign(0);
                        originY = randomSign(0);

                        AnimationFactory.create(context).animate(particles.get(v), fromAlpha, toAlpha, rotation, toX, toY, originX, originY, duration, null);
                    }
                }
            });

            return this;
        }


    }

}

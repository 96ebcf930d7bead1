/*
 * Builds and drives the game's frame-by-frame sprite animations on views. getSet lazily creates
 * one shared outer instance, which only serves to construct the inner AnimationSet, and returns a
 * fresh AnimationSet on each call. Callers must call load() before any start or stop method,
 * because every animation field stays null until then and those methods dereference it. load()
 * reads the SpeedManager settings once, so each animation's frame delay is fixed when it is built,
 * and later setting changes take effect only after another load().
 */
package com.solvetro.game;

import android.content.Context;
import android.view.View;

import com.solvetro.event.SpeedManager;
import com.lib.with.vtil.AnimationKit;
import com.mcu.game.cat.tower.free.R;

public class AnimationSets {

    /**
     * Needs an outer instance because AnimationSet is an inner, non-static class.
     */
    private AnimationSet create(Context context) {
        return new AnimationSet(context);
    }

    /**
     * Returns a new, unloaded AnimationSet per call, so two calls give independent sets that can
     * animate different views at the same time.
     */
    public static AnimationSet getSet(Context context) {
        if (instance == null)
            instance = new AnimationSets();
        return instance.create(context);
    }

    private static AnimationSets instance;
    private AnimationSets(){

    }

    /**
     * Holds one built animation per sprite kind plus the context used to build them; each load()
     * replaces all of these fields.
     */
    public class AnimationSet {

        AnimationKit.Anim mouseRunAnimation;
        AnimationKit.Anim mouseGoalAnimation;
        AnimationKit.Anim catSwimAnimation;
        AnimationKit.Anim goalAnimation;
        AnimationKit.Anim catWheelAnimation;
        AnimationKit.Anim catWheelReverseAnimation;
        AnimationKit.Anim catFlyAnimation;
        AnimationKit.Anim switchAnimation;
        AnimationKit.Anim gridGoldAnimation;
        Context context;

        /**
         * Every animation is built the same way: an opening drawable and a delay passed to
         * frame(), then the remaining drawables to frames(). Idle sprites (goal, mouse goal, gold
         * grid, fly) use the hint delay and moving ones (run, wheel, swim, switch) use the blink
         * delay. The wheel cycles 2, 3, 1 and the reverse wheel 2, 1, 3, the same drawables in
         * opposite order; the gold grid goes 1, 2, 3, 4, 3, 2, 1 so it swells and shrinks back.
         */
        public AnimationSet load() {
            final SpeedManager.SpeedSettings speedSettings = SpeedManager.getSettings(context);
            // 목표 대기 애니메이션
            goalAnimation = AnimationKit.with(context).frame(R.drawable.game_goal2, speedSettings.getHintDelay()).frames(
                    R.drawable.game_goal1,
                    R.drawable.game_goal2,
                    R.drawable.game_goal3
            );
            // 생쥐 대기 애니메이션
            mouseGoalAnimation = AnimationKit.with(context).frame(R.drawable.game_mouse_goal1, speedSettings.getHintDelay()).frames(
                    R.drawable.game_mouse_goal2,
                    R.drawable.game_mouse_goal1,
                    R.drawable.game_mouse_goal3
            );
            mouseGoalAnimation = AnimationKit.with(context).frame(R.drawable.game_mouse_goal1, speedSettings.getHintDelay()).frames(
                    R.drawable.game_mouse_goal2,
                    R.drawable.game_mouse_goal1,
                    R.drawable.game_mouse_goal3
            );
            // 생쥐 달리기 애니메이션
            mouseRunAnimation = AnimationKit.with(context).frame(R.drawable.game_mouse_run1, speedSettings.getBlinkDelay()).frames(
                    R.drawable.game_mouse_run2,
                    R.drawable.game_mouse_run3
            );
            // 구멍 / 골드 애니메이션
            gridGoldAnimation  = AnimationKit.with(context).frame(R.drawable.game_grid_gold1, speedSettings.getHintDelay()).frames(
                    R.drawable.game_grid_gold2,
                    R.drawable.game_grid_gold3,
                    R.drawable.game_grid_gold4,
                    R.drawable.game_grid_gold3,
                    R.drawable.game_grid_gold2,
                    R.drawable.game_grid_gold1
            );
            // 고양이 수레바퀴 돌림 애니메이션
            catWheelAnimation = AnimationKit.with(context).frame(R.drawable.game_cat_wheel2, speedSettings.getBlinkDelay()).frames(
                    R.drawable.game_cat_wheel3,
                    R.drawable.game_cat_wheel1
            );
            // 고양이 수레바퀴 역방향 애니메이션
            catWheelReverseAnimation = AnimationKit.with(context).frame(R.drawable.game_cat_wheel2, speedSettings.getBlinkDelay()).frames(
                    R.drawable.game_cat_wheel1,
                    R.drawable.game_cat_wheel3
            );
            // 고양이 수영 애니메이션
            catSwimAnimation = AnimationKit.with(context).frame(R.drawable.game_cat_swim1, speedSettings.getBlinkDelay()).frames(
                    R.drawable.game_cat_swim2,
                    R.drawable.game_cat_swim3
            );
            // 고양이 비행 애니메이션
            catFlyAnimation = AnimationKit.with(context).frame(R.drawable.game_cat_fly, speedSettings.getHintDelay()).frames(
                    R.drawable.game_cat_fly2,
                    R.drawable.game_cat_fly,
                    R.drawable.game_cat_fly3
            );
            // 스위치 애니메이션
            switchAnimation = AnimationKit.with(context).frame(R.drawable.game_switch_her, speedSettings.getBlinkDelay()).frames(
                    R.drawable.game_switch_ver,
                    R.drawable.game_switch_her
            );



            // Returning this lets a caller chain getSet(context).load().startSwim(view).
            return this;
        }

        /**
         * Each start method hands the view to its animation and returns this for chaining; calling
         * one before load() throws NullPointerException.
         */
        public AnimationSet startSwim(View view) {
            catSwimAnimation.start(view); return this;}

        public AnimationSet startWheel(View view) {
            catWheelAnimation.start(view); return this;}

        public AnimationSet startWheelReverse(View view) {
            catWheelReverseAnimation.start(view); return this;}

        public AnimationSet startFly(View view) {
            catFlyAnimation.start(view); return this;}

        public AnimationSet startGoal(View view) {
            goalAnimation.start(view); return this;}

        public AnimationSet startMouseGoal(View view) {
            mouseGoalAnimation.start(view); return this;}

        public AnimationSet startGridGold(View view) {
            gridGoldAnimation.start(view); return this;}

        /**
         * Switch and mouse run are driven with AnimationKit's play() rather than start().
         */
        public AnimationSet startSwitch(View view) {
            switchAnimation.play(view); return this;}

        public AnimationSet startMouseRun(View view) {
            mouseRunAnimation.play(view); return this;}

        /**
         * Stop methods act on the animation object from the latest load(); one started before a
         * reload is no longer referenced and can't be stopped through this set.
         */
        public AnimationSet stopSwim() {
            catSwimAnimation.stop(); return this;}

        public AnimationSet stopWheel() {
            catWheelAnimation.stop(); return this;}

        public AnimationSet stopFly() {
            catFlyAnimation.stop(); return this;}

        public AnimationSet stopMouseGoal() {
            mouseGoalAnimation.stop(); return this;}

        /**
         * Private, so sets come only from getSet.
         */
        private AnimationSet(Context context) {
            this.context = context;
        }
    }


}

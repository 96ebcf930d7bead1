/*
 * Tracks the state of a view being dragged by touch, plus scale and rotation values set up front
 * through a builder. TransformBuilder fills one TransformState, and build hands out that same
 * object. On touch, begin records the view's first position and the gap between view and finger,
 * then update turns each later raw touch position into a new x and y, optionally clamped to limits
 * around the first position. createShape and createCenteredShape convert that position into a
 * DrawPoint relative to the coords passed to begin.
 */
package com.lib.with.vtil;

import android.view.MotionEvent;
import android.view.View;

import com.lib.view.drawnew.DrawPoint;

public class TransformBuilders {
    /**
     * Shared outer instance needed to construct the non-static inner TransformBuilder; it is
     * created on first use.
     */
    private static TransformBuilders instance;
    private TransformBuilders(){}

    private TransformBuilder newBuilder(){
        return new TransformBuilder();
    }
    public static TransformBuilder builder(){
        if(instance == null)
            instance = new TransformBuilders();
        return instance.newBuilder();
    }

    public class TransformBuilder{
        TransformState state = new TransformState();

        private TransformBuilder(){

        }

        /**
         * Returns the builder's own state, not a copy, so with calls made after build still change
         * it.
         */
        public TransformState build() {
            return state;
        }

        /**
         * Only rotation marks the state active; offset and scale leave the active flag unchanged.
         */
        public TransformBuilder withRotation(double rotation){
            state.setRotation(rotation);
            state.setActive(true);
            return this;
        }
        /**
         * These offsets are added to every position that update computes.
         */
        public TransformBuilder withOffset(int offsetX, int offsetY){
            state.setOffsetX(offsetX);
            state.setOffsetY(offsetY);
            return this;
        }
        public TransformBuilder withScale(float scaleX, float scaleY){
            state.setScaleX(scaleX);
            state.setScaleY(scaleY);
            return this;
        }
    }

    public static class TransformState{
        float initialX;
        float initialY;
        float rawTouchX;
        float rawTouchY;
        float offsetX;
        float offsetY;
        float deltaX;
        float deltaY;
        float initOffsetX;
        float initOffsetY;
        float x;
        float y;
        int width;
        int height;
        float scaleX = 1;
        float scaleY = 1;
        double rotation = 0;
        boolean active;

        public void setWidth(int width) {
            this.width = width;
        }

        public void setRawTouchX(float rawTouchX) {
            this.rawTouchX = rawTouchX;
        }

        public void setDeltaX(float deltaX) {
            this.deltaX = deltaX;
        }

        public void setInitOffsetX(float initOffsetX) {
            this.initOffsetX = initOffsetX;
        }

        public void setInitialX(float initialX) {
            this.initialX = initialX;
        }

        public void setOffsetX(float offsetX) {
            this.offsetX = offsetX;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setRawTouchY(float rawTouchY) {
            this.rawTouchY = rawTouchY;
        }

        public void setDeltaY(float deltaY) {
            this.deltaY = deltaY;
        }

        public void setInitOffsetY(float initOffsetY) {
            this.initOffsetY = initOffsetY;
        }

        public void setInitialY(float initialY) {
            this.initialY = initialY;
        }

        public void setOffsetY(float offsetY) {
            this.offsetY = offsetY;
        }

        public void setY(float y) {
            this.y = y;
        }

        // Remembers the view's first position once, then the delta between view and touch.
        public TransformState begin(View v, MotionEvent event, int[] coords){
            // Zero counts as not yet recorded, so a view whose X is exactly 0 is recorded again on
            // each begin. initOffsetX is view X minus coords[0]: a view at 120 with coords[0] of
            // 20 gives 100.
            if(initialX == 0)
                initOffsetX = (initialX = v.getX()) - coords[0];
            if(initialY == 0)
                initOffsetY = (initialY = v.getY()) - coords[1];

            rawTouchX = event.getRawX();
            rawTouchY = event.getRawY();
            // The delta keeps the grab point under the finger: a view at 100 touched at raw 130
            // gives -30.
            deltaX = v.getX() - event.getRawX();
            deltaY = v.getY() - event.getRawY();
            // Running update now sets x to the view's X plus offsetX, since the delta cancels the
            // raw touch.
            update(event);
            return this;
        }

        /**
         * With a delta of -30, a finger at raw 180 moves x to 150 plus offsetX. Limits clamp
         * around initialX: initialX 100 and limitX 40 turn 150 into 140, and a negative limit also
         * leaves the axis free.
         */
        public TransformState update(MotionEvent event){
            x = event.getRawX() + deltaX + offsetX;
            y = event.getRawY() + deltaY + offsetY;
            if (limitX > 0) x = Math.max(initialX - limitX, Math.min(initialX + limitX, x));
            if (limitY > 0) y = Math.max(initialY - limitY, Math.min(initialY + limitY, y));
            return this;
        }

        /**
         * Subtracting initOffsetX gives x minus initialX plus coords[0], so before any drag the
         * point sits at the coords passed to begin.
         */
        public DrawPoint createShape(){
            return new DrawPoint((int)(x - initOffsetX), (int)(y - initOffsetY), 2);
        }

        /**
         * Adds half the width and height by integer division, for example width 51 adds 25; both
         * stay 0 until their setters run, which gives the same point as createShape.
         */
        public DrawPoint createCenteredShape(){
            return new DrawPoint((int)(x - initOffsetX + width/2),
                    (int)(y - initOffsetY + height/2), 2);
        }

        public float getScaleY() {
            return scaleY;
        }

        public float getScaleX() {
            return scaleX;
        }

        public double getRotation() {
            return rotation;
        }

        public float getRawTouchX() {
            return rawTouchX;
        }

        public float getDeltaX() {
            return deltaX;
        }

        public float getInitOffsetX() {
            return initOffsetX;
        }

        public float getInitialX() {
            return initialX;
        }

        public float getOffsetX() {
            return offsetX;
        }

        public float getX() {
            return x;
        }

        public float getRawTouchY() {
            return rawTouchY;
        }

        public float getDeltaY() {
            return deltaY;
        }

        public float getInitOffsetY() {
            return initOffsetY;
        }

        public float getInitialY() {
            return initialY;
        }

        public float getOffsetY() {
            return offsetY;
        }

        public float getY() {
            return y;
        }

        public boolean isActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        public void setHeight(int height) {
            this.height = height;
        }
        /**
         * Sets both offsets in one call and returns this for chaining, unlike setOffsetX and
         * setOffsetY.
         */
        public TransformState setOffset(float offsetX, float offsetY){
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }
        public void setScaleY(float scaleY){this.scaleY = scaleY;}

        // Drag limits in pixels from the first recorded position; 0 leaves an axis free.
        float limitX;
        float limitY;
        /**
         * No method in this class sets returnToStart or returnDuration, so from here they keep
         * false and 0.
         */
        boolean returnToStart;
        double returnDuration;

        public TransformState setLimits(float limitX, float limitY){
            this.limitX = limitX;
            this.limitY = limitY;
            return this;
        }
        public float getLimitX() { return limitX; }
        public float getLimitY() { return limitY; }
        public float getStartX() { return initialX; }
        public float getStartY() { return initialY; }
        // The builder's scales: X while dragging, Y once released.
        public float getDragScale() { return scaleX; }
        public float getReleaseScale() { return scaleY; }
        public boolean isReturnToStart() { return returnToStart; }
        public double getReturnDuration() { return returnDuration; }
        public void setScaleX(float scaleX){this.scaleX = scaleX;}
        public void setRotation(double rotation){this.rotation = rotation;}
    }
}

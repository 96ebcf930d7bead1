/*
 * Holds rectangles as left, top, width and height, and tests whether two of them line up within a
 * tolerance. The static methods create one shared factory on first use, needed to construct the
 * inner RectHolder class, and return a new holder on each call. RectHolder wraps a RectData, which
 * stores the bounds and an optional Paint behind plain getters and setters.
 */
package com.lib.with.vtil;

import android.graphics.Paint;

import com.lib.with.util.Logger;

public class RectFactory {
    private static RectFactory instance;

    private RectFactory() {
    }

    private RectHolder newHolder() {
        return new RectHolder();
    }

    private RectHolder newHolder(int left, int top, int width, int height) {
        return new RectHolder(left, top, width, height);
    }

    public static RectHolder get() {
        if(instance == null) {
            instance = new RectFactory();
        }

        return instance.newHolder();
    }

    public static RectHolder get(int left, int top, int width, int height) {
        if(instance == null) {
            instance = new RectFactory();
        }

        return instance.newHolder(left, top, width, height);
    }

    /**
     * A square: size is used for both width and height.
     */
    public static RectHolder getFromSize(int left, int top, int size) {
        if(instance == null) {
            instance = new RectFactory();
        }

        return instance.newHolder(left, top, size, size);
    }

    public class RectHolder {
        private RectData rect;

        /**
         * Bounds start at 0 and the paint is null.
         */
        private RectHolder() {
            rect = new RectData();
        }

        public RectHolder(int left, int top, int width, int height) {
            rect = new RectData(left, top, width, height);
        }

        /**
         * Passes the four bounds to Logger.error; nothing is painted.
         */
        public void draw() {
            rect.draw();
        }

        public RectData getRect() {
            return rect;
        }

        /**
         * True only when each of the four edges of holder lies within gap of the same edge here,
         * limits included. Example, gap 5: left 10 width 100 against left 13 width 100 puts the
         * left and right edges 3 apart, so the horizontal test passes.
         */
        public boolean isNear(int gap, RectHolder holder) {
            boolean b = false;
            RectData other = holder.getRect();

            if(rect.getLeft() - gap <= other.getLeft() && rect.getLeft() + gap >= other.getLeft() && rect.getLeft() + rect.getWidth() - gap <= other.getLeft() + other.getWidth() && rect.getLeft() + rect.getWidth() + gap >= other.getLeft() + other.getWidth()) {
                if(rect.getTop() - gap <= other.getTop() && rect.getTop() + gap >= other.getTop() && rect.getTop() + rect.getHeight() - gap <= other.getTop() + other.getHeight() && rect.getTop() + rect.getHeight() + gap >= other.getTop() + other.getHeight()) {
                    b = true;
                }
            }

            return b;
        }
    }

    public static class RectData {
        /**
         * Null unless set by the colour constructor, withColor or setPaint.
         */
        Paint paint;
        int left;
        int top;
        int width;
        int height;

        public RectData() {
        }

        /**
         * Bounds stay at 0.
         */
        public RectData(int color) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(color);
        }

        public RectData(int left, int top, int width, int height) {
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
        }

        public void draw() {
            Logger.error(left, top, width, height);
        }

        public int getHeight() {
            return height;
        }

        public int getLeft() {
            return left;
        }

        public Paint getPaint() {
            return paint;
        }

        public int getWidth() {
            return width;
        }

        public int getTop() {
            return top;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        /**
         * Replaces any paint with a new anti-aliased one and returns this for chaining.
         */
        public RectData withColor(int color) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(color);

            return this;
        }

        public void setLeft(int left) {
            this.left = left;
        }

        public void setPaint(Paint paint) {
            this.paint = paint;
        }

        public void setBounds(int left, int top, int width, int height) {
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setTop(int top) {
            this.top = top;
        }
    }
}

/*
 * A touch view that holds tappable items. On each touch-down it selects the first item whose hit
 * circle contains the touch and reports that item to the listener. setup creates the item list and
 * stores the colour, hit radius and listener, so it must run before addItem or clearItems.
 * releaseItems drops the list, after which touches are no longer consumed. While locked, touches
 * are swallowed and nothing is selected.
 */
package com.comm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lib.with.vtil.TouchHelper;
import com.lib.with.vtil.TouchHelper.TouchEventWrapper;

import java.util.ArrayList;

/**
 * 单点选择控件
 *
 *
 * 使用方法 :
 * 1. setup 初始化
 * 2. addItem 添加锚点
 *
 */
public class SelectableView extends View {

    private Context context;
    private ArrayList<TouchItem> items;
    private OnItemSelectedListener selectionListener;
    /**
     * The last item hit on touch-down. It is null until the first hit and is left unchanged by
     * touches that miss.
     */
    private TouchItem selected;
    /**
     * width and height are refreshed from getWidth and getHeight on each layout pass.
     */
    private int width;
    private int height;
    private boolean locked;
    private int strokeWidth;
    private int strokeColor;


    public SelectableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public interface OnItemSelectedListener {
        /**
         *
         * @param state 状态
         */
        void onItemSelected(int state, TouchItem item);
    }


    /**
     * The listener gets the selected item's x value as the state, together with the item itself.
     * Nothing is sent without a listener or when the list is empty.
     */
    private void notifySelected() {
        if (this.selectionListener != null && this.items.size() > 0) {
            this.selectionListener.onItemSelected(this.selected.getX(), this.selected);
        }
    }


    /**
     * 查找触点所在的锚点
     */
    private TouchItem findItemAt(TouchEventWrapper touch) {
        TouchItem tmp;
        // Items are scanned in insertion order and the first hit wins, so where items overlap the
        // earlier-added one is chosen.
        for (int i = 0; i < this.items.size(); i++) {
            tmp = this.items.get(i);
            // Items whose y is 0 or below are skipped, so they can never be selected.
            if (tmp.getY() > 0) {
                tmp = this.items.get(i);

                // The hit circle is centred on (right, bottom) with the item's radius.
                if (touch.isInCircle(tmp.getRight(), tmp.getBottom(), tmp.getRadius())) {
                    tmp = this.items.get(i);
                    return tmp;
                }
            }
        }

        return null;
    }


    /**
     * 添加锚点
     */
    public SelectableView addItem( int x, int y, int width, int height, int right, int bottom, int color) {
        // The hit radius of each item is the strokeWidth given to setup, stored as the item's
        // radius; setup must run first.
        TouchItem point = new TouchItem(x, y, width, height, right, bottom, strokeWidth, color, strokeColor);
        this.items.add(point);
        return this;
    }


    /**
     * 释放锚点
     */
    public SelectableView releaseItems() {
        // Nulling the list makes onTouchEvent return false, so touches pass through. addItem and
        // clearItems then throw NullPointerException until setup runs again.
        this.items = null;
        this.requestLayout();
        return this;
    }


    /**
     * 清空锚点
     */
    public SelectableView clearItems() {
        // The list object is kept, so touches are still consumed even though no item can be hit.
        this.items.clear();
        return this;
    }


    public SelectableView setLocked(boolean locked) {
        this.locked = locked;
        this.requestLayout();
        return this;
    }


    /**
     * 初始化
     *
     * @param listener     监听器
     */
    public SelectableView setup(int color, int width, OnItemSelectedListener listener) {
        // Each call replaces the item list with a new empty one, discarding items added before.
        this.selectionListener = listener;
        this.strokeColor = color;
        this.strokeWidth = width;
        this.items = new ArrayList<TouchItem>();
        return this;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        this.width = this.getWidth();
        this.height = this.getHeight();
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.items == null) {
            return false;
        }

        // Returning true consumes the touch, so views underneath don't get it, yet nothing is
        // selected.
        if (this.locked) {
            return true;
        }

        TouchEventWrapper touchEvent = TouchHelper.obtain(context, event);

        // Only touch-down selects; move and up events are consumed and only trigger a redraw.
        if (touchEvent.isDown()) {
            TouchItem target = findItemAt(touchEvent);
            if (target != null) {
                this.selected = target;
                notifySelected();
            }
        }

        invalidate();
        return true;
    }


    public static class TouchItem {
        private int radius;
        private int x;
        private int y;
        private int width;
        private int height;
        private int right;
        private int bottom;
        private Paint paint;


        /**
         * The Paint takes its colour and stroke width from the last two arguments; radius is used
         * only by the hit test in findItemAt.
         */
        public TouchItem(int x, int y, int width, int height, int right, int bottom, int radius, int color, int strokeWidth) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.right = right;
            this.bottom = bottom;
            this.radius = radius;

            initPaint(color, strokeWidth);
        }


        private void initPaint(int color, int strokeWidth) {
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
            this.paint.setColor(color);
            this.paint.setStrokeWidth(strokeWidth);
            this.paint.setStyle(Paint.Style.FILL);

        }

        public int getRadius() {
            return radius;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getRight() {
            return right;
        }

        public int getBottom() {
            return bottom;
        }

        public Paint getPaint() {
            return paint;
        }

    }
}

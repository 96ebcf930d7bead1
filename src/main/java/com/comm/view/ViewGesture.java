/*
 * A GestureView subclass that turns detected swipes into a listener callback. Up, right, down and
 * left give states 2, 4, 6 and 8, with the raw screen positions of the two motion events. The end
 * of a gesture sends state -1 with the first event's raw position and zeros for the end point.
 * Scrolls only request a new layout, and reset does nothing.
 */
package com.comm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.lib.frag.tag.GestureView;
import com.lib.with.vtil.SwipeDetector;

public class ViewGesture extends GestureView {
    private OnGestureListener gestureListener;

    public ViewGesture(Context context) {
        super(context);
    }

    public interface OnGestureListener {
        void onGesture(int state, int x1, int y1, int x2, int y2);
    }

    public ViewGesture(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /////////////////////////
    /////  基类响应方法以及生命周期方法
    /////////////////////////
    @Override
    public void onReset() {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 手势操作 : 按手势方向回调 state (上 2, 右 4, 下 6, 左 8), 其他方向不回调
     *
     * @param gesture 手势方位
     */
    @Override
    public void onGestureEvent(int pointerId, int gesture, int action, float speedX, float speedY) {
        int state;

        if (gesture == SwipeDetector.DIRECTION_UP) {
            state = 2;
        } else if (gesture == SwipeDetector.DIRECTION_RIGHT) {
            state = 4;
        } else if (gesture == SwipeDetector.DIRECTION_DOWN) {
            state = 6;
        } else if (gesture == SwipeDetector.DIRECTION_LEFT) {
            state = 8;
        } else {
            return;
        }

        // getRawX and getRawY give screen coordinates, not coordinates within this view, and are
        // truncated to int. The first motion event is the start and the second the end.
        int fromX = (int) getMotionEvent1().getRawX();
        int fromY = (int) getMotionEvent1().getRawY();
        int toX = (int) getMotionEvent2().getRawX();
        int toY = (int) getMotionEvent2().getRawY();

        notifyGesture(state, fromX, fromY, toX, toY);
    }

    /**
     * 滚动事件 : 只刷新布局
     */
    @Override
    public void onGestureScroll(int pointerId, int action, float offsetX, float offsetY, float speedX, float speedY) {
        requestLayout();
    }

    /**
     * 手势结束事件 : 以 state -1 回调起点坐标
     */
    @Override
    public void onGestureEnd() {
        // This reads the first motion event, so one must exist when the gesture ends.
        notifyGesture(-1, (int) getMotionEvent1().getRawX(), (int) getMotionEvent1().getRawY(), 0, 0);
    }

    public ViewGesture setGestureListener(OnGestureListener gestureListener) {
        this.gestureListener = gestureListener;
        return this;
    }

    private void notifyGesture(int state, int fromX, int fromY, int toX, int toY) {
        // With no listener set, every gesture is dropped.
        if (this.gestureListener != null) {
            this.gestureListener.onGesture(state, fromX, fromY, toX, toY);
        }
    }

}

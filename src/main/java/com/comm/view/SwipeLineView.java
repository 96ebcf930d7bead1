/*
 * Lets the user join predefined points with a line. A press on a candidate adds it to the stroke.
 * Dragging over a same-group candidate adjacent to the second-last entry adds it, or cuts the line
 * back to it if it is already there. A temporary id -1 tail follows the finger. Listeners get the
 * real points (id >= 0) on change and on release, plus a touch state and position. init must run
 * before addCandidate. In single mode a press reports one point with state 2 and clears, while
 * moves and releases only report touch state 0.
 */
package com.comm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lib.with.ctil.NeighbourFactory;
import com.lib.with.vtil.TouchHelper;
import com.lib.with.vtil.TouchHelper.TouchEventWrapper;

import java.util.ArrayList;

/**
 * 可滑动连线控件
 * <p>
 * 功能 :
 * 自定义的画线控件, 可以把预定义的点连起来, 滑动时线会延伸到触点位置
 * 点信息 , 比如id group 等信息,详见 LinePoint 类
 * <p>
 * 使用方法 :
 * 1. init 初始化控件
 * 2. 预定义好点信息 , 点信息,比如id group 等信息,详见 LinePoint 类
 * 3. 如果对 LinePoint 进行了修改,就应该调用控件 invalidate 来刷新
 */
public class SwipeLineView extends View {

    Context context;
    /**
     * The points that can be hit. The list is null before init and after clearCandidates, and
     * while it is null the view ignores touches.
     */
    ArrayList<LinePoint> candidates;
    /**
     * The current line in drawing order: candidate objects that were hit, followed during a drag
     * by one temporary id -1 point that tracks the finger.
     */
    ArrayList<LinePoint> strokes = new ArrayList<LinePoint>();
    OnTouchStateListener touchListener;
    OnLinesChangedListener lineListener;
    boolean locked;
    boolean singleStroke;
    int strokeWidth;
    int viewWidth;
    int viewHeight;


    public SwipeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public interface OnTouchStateListener {
        /**
         * 触屏状态更新
         *
         * @param state 状态
         * @param x     坐标x
         * @param y     坐标y
         */
        void onTouchState(int state, int x, int y);
    }

    public interface OnLinesChangedListener {
        /**
         * 新变更的线状态更新
         *
         * @param state  状态
         * @param points 连线点信息 , 详情查看 LinePoint
         */
        void onLinesChanged(int state, ArrayList<LinePoint> points);
    }

    /**
     * 线更新 , 只回调 id >= 0 的点, 没有这样的点时不回调
     *
     * @param state  状态 : 0 线更新中 1 触屏结束 2 单点连接结束
     */
    private void notifyLines(int state) {
        // Temporary points are filtered out so listeners see only candidates; for example, strokes
        // [A, B, tail] reports [A, B].
        if (lineListener != null) {
            ArrayList<LinePoint> points = new ArrayList<LinePoint>();

            for (int i = 0; i < strokes.size(); i++) {
                if (strokes.get(i).getId() >= 0) {
                    points.add(strokes.get(i));
                }
            }

            if (points.size() > 0) {
                lineListener.onLinesChanged(state, points);
            }
        }
    }

    /**
     * 触屏状态更新
     *
     * @param state 状态 : 0 按下或无动作 1 滑动 2 抬起
     * @param x     坐标x
     * @param y     坐标y
     */
    private void notifyTouch(int state, int x, int y) {
        if (touchListener != null) {
            touchListener.onTouchState(state, x, y);
        }
    }

    /**
     * 寻找在stroke中的下标
     */
    private int indexOfStroke(LinePoint stroke) {
        // The comparison is by reference, which works because strokes holds the very LinePoint
        // objects stored in candidates.
        for (int i = 0; i < strokes.size(); i++) {
            if (strokes.get(i) == stroke) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 查找触点所在的锚点
     *
     * @param self true 时按 radius 判断, 否则按 angle 判断
     */
    private LinePoint findHitStroke(TouchEventWrapper touch, boolean self) {
        LinePoint tmp;
        for (int i = 0; i < candidates.size(); i++) {
            tmp = candidates.get(i);
            // Candidates with a negative group are never hit, whether pressed or dragged over.
            if (tmp.getGroup() < 0) {
                continue;
            }

            // A press is tested against the radius and a drag against the angle value, so a
            // point's reach can differ between the two.
            int w = self ? tmp.getRadius() : tmp.getAngle();
            if (touch.isInCircle(tmp.getX(), tmp.getY(), w)) {
                tmp = candidates.get(i);
                return tmp;
            }
        }
        return null;
    }

    /**
     * 是否能与倒数第二个点连续(同组且相邻)
     */
    private boolean isContinuation(LinePoint stroke) {
        // Just after a press, strokes holds only the pressed point, so nothing can join until the
        // first drag has added the finger tail.
        if (strokes.size() < 2) {
            return false;
        }

        int groupN1 = stroke.getGroup();
        if (groupN1 < 0) {
            return false;
        }

        // With strokes [A, tail], previous is A, so the hit point joins only if it shares A's
        // group and is adjacent to A.
        LinePoint previous = strokes.get(strokes.size() - 2);
        if (stroke.getGroup() == previous.getGroup()) {
            // Adjacency is decided from the row and col values of both points, as stored by the
            // LinePoint constructor.
            return NeighbourFactory.of(previous.getRow(), previous.getCol()).isAdjacent(stroke.getRow(), stroke.getCol());
        }

        return false;
    }

    /**
     * 去掉下标大于 threshold 的线点
     */
    private void trimStrokes(int threshold) {
        // The loop walks from the end so that removals don't shift indexes still to be visited;
        // with 5 entries and threshold 1, indexes 0 and 1 remain.
        for (int i = strokes.size() - 1; i >= 0; i--) {
            if (i > threshold) {
                strokes.remove(i);
            }
        }
    }

    /**
     * 延续上次stroke到触点位置
     */
    private void extendStroke(TouchEventWrapper touch) {
        // This needs a non-empty strokes list, which the move branch of onTouchEvent checks first.
        // The tail takes the last point's colour and the current strokeWidth.
        LinePoint last = strokes.get(strokes.size() - 1);
        LinePoint added = new LinePoint(touch.getX(), touch.getY(), last.getPaint().getColor(), strokeWidth);
        setTouch_orAdd(added);
    }

    /**
     * 更新或者新建一个线
     *
     * @param add
     */
    private void setTouch_orAdd(LinePoint add) {
        // A temporary tail at the end is replaced, while a real point is kept and the new one
        // appended. This replace-or-append step keeps each drag from piling up tails.
        if (strokes.get(strokes.size() - 1).getId() < 0) {
            strokes.set(strokes.size() - 1, add);
        } else {
            strokes.add(add);
        }
    }

    ///////////////////
    //////  Opt
    ///////////////////

    /**
     * 预设需要能连线的点
     *
     * @param cid     idx
     * @param group   分组
     * @param row     相邻判断值1
     * @param col     相邻判断值2
     * @param x       位置x
     * @param y       位置y
     * @param angle   滑动时的触发范围
     * @param radius  按下时的触发范围
     * @param color   绘制颜色
     */
    public SwipeLineView addCandidate(int cid, int group, int row, int col, int x, int y, int angle, int radius, int color) {
        // init must run first, because it creates the list and sets the strokeWidth built into
        // each point's paint.
        LinePoint point = new LinePoint(cid, group, row, col, x, y, angle, radius, color, strokeWidth);
        candidates.add(point);
        return this;
    }


    /**
     * 释放预设点
     */
    public SwipeLineView clearCandidates() {
        // Nulling the list makes onTouchEvent return false, and addCandidate and restoreStrokes
        // throw until init runs again.
        candidates = null;
        this.requestLayout();
        return this;
    }

    /**
     * 刷新连线
     *
     * @param val 预设点的下标, null 时清空连线
     */
    public SwipeLineView restoreStrokes(ArrayList<Integer> val) {
        // A non-null list appends the candidates at those indexes without clearing the current
        // strokes first; an index outside the candidate list throws IndexOutOfBoundsException.
        if (val == null) {
            strokes.clear();
        } else {
            for (int i = 0; i < val.size(); i++) {
                strokes.add(candidates.get(val.get(i)));
            }
        }
        this.requestLayout();
        return this;
    }


    /**
     * 清空预设点
     */
    public SwipeLineView clearStrokes() {
        // This empties the candidate list, not strokes; the list stays non-null, so touches are
        // still consumed.
        candidates.clear();
        return this;
    }

    /**
     * @param locked 锁定时不处理触屏
     * @param single 只能单点
     */
    public SwipeLineView setModes(boolean locked, boolean single) {
        this.locked = locked;
        this.singleStroke = single;
        this.requestLayout();
        return this;
    }

    /**
     * 开始连线模式
     *
     * @param strokeWidth  线宽
     * @param listener     监听器
     */
    public SwipeLineView init(int strokeWidth, OnLinesChangedListener listener) {
        this.lineListener = listener;
        this.strokeWidth = strokeWidth;
        candidates = new ArrayList<LinePoint>();
        return this;
    }

    /**
     * 设置触碰事件监听
     */
    public SwipeLineView setTouchListener(OnTouchStateListener listener) {
        this.touchListener = listener;
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (strokes != null && strokes.size() > 1) {
            for (int i = 0; i < strokes.size() - 1; i++) {
                // Every segment uses the first point's paint, so the whole line takes that point's
                // colour and width; a single point draws nothing.
                canvas.drawLine(strokes.get(i).getX(), strokes.get(i).getY(), strokes.get(i + 1).getX(), strokes.get(i + 1).getY(), strokes.get(0).getPaint());
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        this.viewWidth = this.getWidth();
        this.viewHeight = this.getHeight();
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (candidates == null) {
            return false;
        }

        if (locked) {
            return true;
        }

        int ret = 0;

        TouchEventWrapper touchEvent = TouchHelper.obtain(context, event);

        if (touchEvent.isDown()) {
            LinePoint target = findHitStroke(touchEvent, true);
            if (target != null) {
                // The hit point is appended to whatever strokes holds; after a release, strokes is
                // empty, so this starts a new line.
                strokes.add(target);

                if (singleStroke) {
                    // Single mode reports the point with state 2 and clears right away, so with a
                    // single entry no segment is drawn.
                    notifyLines(2);
                    strokes.clear();
                } else {
                    notifyLines(0);
                }

            }
        } else if (!singleStroke && touchEvent.isMove()) {

            // A drag that did not begin on a candidate is consumed here, before any touch-state
            // callback or redraw.
            if (strokes.size() == 0) {
                return true;
            }

            LinePoint target = findHitStroke(touchEvent, false);
            if (target != null && isContinuation(target)) {
                // Dragging back onto a point already in the line trims everything after it, while
                // a new point replaces the tail. For example, with [A, B, C, tail], dragging onto
                // B (same group as C and adjacent to it) trims to [A, B], and extendStroke then
                // adds a new tail.
                int idx = indexOfStroke(target);
                if (idx >= 0) {
                    trimStrokes(idx);
                } else {
                    setTouch_orAdd(target);
                }

                notifyLines(0);
            }

            ret = 1;
            // The tail is extended on every drag event, hit or not, so the line always ends under
            // the finger.
            extendStroke(touchEvent);
        } else if (!singleStroke && touchEvent.isUp()) {

            // Release reports the line with state 1 and then clears it, so the next press starts
            // fresh.
            notifyLines(1);

            ret = 2;
            strokes.clear();
        }

        notifyTouch(ret, touchEvent.getX(), touchEvent.getY());
        invalidate();
        return true;
    }


    /**
     * A candidate carries an id, a group, adjacency values and two hit radii. The four-argument
     * constructor makes a temporary tail with id -1, leaving group, row, col, angle and radius at
     * 0.
     */
    public static class LinePoint {
        private int group;
        private int id;
        private int col;
        private int row;
        private int x;
        private int y;
        private int angle;
        private int radius;
        private Paint paint;

        /**
         * group values : >= 0 连线  < 0 不连点
         *
         * @param cid    id
         * @param group  分组
         * @param row    相邻判断值1
         * @param col    相邻判断值2
         * @param x      绘制x
         * @param y      绘制y
         * @param angle  滑动时的触发范围
         * @param radius 按下时的触发范围
         * @param paintColor 绘制颜色
         * @param width  线宽
         */
        public LinePoint(int cid, int group, int row, int col, int x, int y, int angle, int radius, int paintColor, int width) {
            this.id = cid;
            this.group = group;
            // getRow and getCol return these for the neighbour test.
            this.row = row;
            this.col = col;
            this.x = x;
            this.y = y;
            this.angle = angle;
            this.radius = radius;

            initPaint(paintColor, width);
        }

        public LinePoint(int x, int y, int paintColor, int width) {
            this.id = -1;
            this.x = x;
            this.y = y;

            initPaint(paintColor, width);
        }


        private void initPaint(int paintColor, int width) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(paintColor);
            paint.setStrokeWidth(width);
            paint.setStyle(Paint.Style.FILL);

        }

        public int getId() {
            return id;
        }

        public int getGroup() {
            return group;
        }

        public int getCol() {
            return col;
        }

        public int getRow() {
            return row;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public int getAngle() {
            return angle;
        }

        public int getRadius() {
            return radius;
        }

        public Paint getPaint() {
            return paint;
        }

        /**
         * A negative group takes the point out of hit testing without removing it from candidates.
         */
        public void setGroup(int group) {
            this.group = group;
        }

        public void setRadius(int radius) {
            this.radius = radius;
        }
    }
}

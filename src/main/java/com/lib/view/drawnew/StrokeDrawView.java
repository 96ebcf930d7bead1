/*
 * Lets the user draw strokes by touch and replays recorded strokes with their timing. Touch events
 * build the live Path out of quadratic segments. onDraw shows the committed bitmap with the live
 * path on top, and finishing a stroke paints the path into that bitmap through the Canvas made in
 * onSizeChanged. Each reported touch point goes to the StrokeListener with its event type and the
 * seconds since the previous reported point. replay feeds such a list back through the same begin,
 * extend and finish steps, drawn in red instead of green.
 */
package com.lib.view.drawnew;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lib.with.util.Timers;
import com.lib.with.vtil.TouchHelper;

import java.util.ArrayList;

public class StrokeDrawView extends View {

	Context context;
	Path path;
	Paint bitmapPaint;
	Paint strokePaint;
	Bitmap bitmap;
	/**
	 * Offset added to touch coordinates before they reach the listener and subtracted again when
	 * drawing; it stays zero unless trackLocation lets onDraw fill it with the view's screen
	 * position.
	 */
	int[] location = new int[2];
	int width;
	int height;
	
	StrokeListener listener;
	Canvas canvas;
	
	DrawPoint currentPoint = new DrawPoint();
	long lastEventTime;
	
	boolean trackLocation;
	boolean keepStrokes;
	
	public StrokeDrawView(Context context) {
		super(context);
		this.context = context;
		initPaint();
	}
	
	public StrokeDrawView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initPaint();
	}
	
	/**
	 * eventType: 0 down, 1 move, 2 up
	 */
	public interface StrokeListener {
		void onPoint(int eventType, DrawPoint point);
	}
	
	private void notifyListener(int eventType, DrawPoint point) {
		if (listener != null)
			listener.onPoint(eventType, point);
	}

	// draws the points one after another, waiting each point's time in between
	private void animateStroke(final ArrayList<DrawPoint> points) {
		// A single remaining point ends the stroke at once, without waiting its time; an empty
		// list does nothing, leaving the path unfinished and not painted into the bitmap.
		if (points.size()==1) {
			finishStroke(points.get(0));
			
		} else if (points.size()>1) {
			Timers.oneShotSeconds(points.get(0).getTime()).start(new Timers.Timer.Listener() {
				@Override
				public void onTimeout() {
					extendStroke(points.get(0));
					// The head is removed only after it is drawn, and the shortened list is passed
					// on, so each timer callback draws one point and the list is used up as it
					// goes.
					points.remove(0);
					animateStroke(points);
				}
			});
		}
	}

	private void initPaint() {
		path = new Path();
		bitmapPaint = new Paint(Paint.DITHER_FLAG);
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setDither(true);
		strokePaint.setColor(Color.GREEN);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setStrokeWidth(12);
	}
	
	private void beginStroke(DrawPoint point) {
		path.reset();
		path.moveTo(point.getX() - location[0], point.getY() - location[1]);
		invalidate();
	}

	private void extendStroke(DrawPoint point) {
		// The current point is the control point and the midpoint of the previous and current
		// points is the end, which smooths the line: previous (100,100), current (110,120) and a
		// zero offset end the segment at (105,110).
		path.quadTo(point.getX() - location[0], point.getY() - location[1], (point.getPrevX()+point.getX())/2 - location[0], (point.getPrevY()+point.getY())/2 - location[1]);
		invalidate();
	}

	private void finishStroke(DrawPoint point) {
		path.lineTo(point.getX() - location[0], point.getY() - location[1]);
		// Commits the stroke to the bitmap so it outlives path.reset(); canvas exists only after
		// onSizeChanged, so calling this earlier throws.
		canvas.drawPath(path, strokePaint);
		path.reset();
		invalidate();
	}

	public StrokeDrawView clear() {
		if (canvas!=null)
			canvas.drawColor(0, PorterDuff.Mode.CLEAR);
		requestLayout();
		return this;
	}

	public boolean isTrackLocation() {
		return trackLocation;
	}

	public boolean isKeepStrokes() {
		return keepStrokes;
	}

	public StrokeDrawView setTrackLocation(boolean trackLocation) {
		this.trackLocation = trackLocation;
		return this;
	}

	public StrokeDrawView setKeepStrokes(boolean keepStrokes) {
		this.keepStrokes = keepStrokes;
		return this;
	}
	
	public StrokeDrawView setListener(StrokeListener listener) {
		this.listener = listener;
		return this;
	}
	
	public StrokeDrawView replay(ArrayList<DrawPoint> data) {
		canvas.drawColor(0, PorterDuff.Mode.CLEAR);
		strokePaint.setColor(Color.RED);
		if (data.size()==0) return this;
		// Works on copies in a new list because animateStroke removes entries as it draws; the
		// caller's list is left unchanged.
		ArrayList<DrawPoint> points = new ArrayList<DrawPoint>();
		for (int i=0 ; i<data.size() ; i++)
			points.add(data.get(i).copy());
		final ArrayList<DrawPoint> finalPoints = points;
		beginStroke(finalPoints.get(0));
		finalPoints.remove(0);
		animateStroke(finalPoints);
		return this;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (trackLocation)
			getLocationOnScreen(location);
		canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
		canvas.drawPath(path, strokePaint);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		width = getWidth();
		height = getHeight();
		super.onLayout(changed, left, top, right, bottom);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Set on every event, so a touch after a replay draws in green again.
		strokePaint.setColor(Color.GREEN);
		TouchHelper.TouchEventWrapper touch = TouchHelper.obtain(context, event);
		int x = touch.getX() + location[0];
		int y = touch.getY() + location[1];
		if (touch.isDown()) {
			if (!keepStrokes)
				canvas.drawColor(0, PorterDuff.Mode.CLEAR);
			currentPoint = new DrawPoint(x, y, 0).withTime(0);
			lastEventTime = event.getEventTime();
			beginStroke(currentPoint);
			notifyListener(0, currentPoint);
		} else if (touch.isMove()) {
			currentPoint = currentPoint.withPosition(x, y).copy();
			if (!currentPoint.isSamePosition()) {
				extendStroke(currentPoint);
				// Only moves that change position are drawn and reported, and only they advance
				// lastEventTime, so a skipped move's time is added to the next reported point:
				// down at 1000 ms, unchanged move at 1016 and changed move at 1032 give 0.032.
				currentPoint.withTime( ((double)(event.getEventTime()-lastEventTime))/1000.0 );
				notifyListener(1, currentPoint);
				lastEventTime = event.getEventTime();
			}
		} else if (touch.isUp()) {
			currentPoint = currentPoint.withPosition(x, y).withTime( ((double)(event.getEventTime()-lastEventTime))/1000.0 ).copy();
			finishStroke(currentPoint);
			notifyListener(2, currentPoint);
		}
		// Returning true keeps the gesture's later move and up events coming to this view.
		return true;
	}

}

/*
 * Reports touches to a TouchListener without drawing anything. Each point carries the touch
 * position plus the location offset, and a time in seconds since the gesture began. onDraw
 * refreshes the offset from the screen position only while recording. The recording flag does not
 * gate notifications; it only controls that refresh.
 */
package com.lib.view.drawnew;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lib.with.vtil.TouchHelper;

public class TouchRecordView extends View {

	Context context;
	TouchListener listener;
	int[] location = new int[2];
	int width;
	int height;
	
	DrawPoint currentPoint = new DrawPoint();
	long lastEventTime;

	boolean recording;
	
	public TouchRecordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	private void notifyListener(int event, DrawPoint point) {
		if (listener != null)
			listener.onPoint(event, point);
	}

	/**
	 * event: 0 down, 1 move, 2 up
	 */
	public interface TouchListener {
		void onPoint(int event, DrawPoint point);
	}

	public TouchRecordView refresh() {
		requestLayout();
		return this;
	}
	
	public TouchRecordView startRecording(TouchListener listener) {
		this.listener = listener;
		recording = true;
		return this;
	}
	
	public TouchRecordView stopRecording(TouchListener listener) {
		// Also replaces the listener, so passing one here keeps notifications going after
		// recording stops.
		this.listener = listener;
		recording = false;
		return this;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (recording)
			getLocationOnScreen(location);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		width = getWidth();
		height = getHeight();
		super.onLayout(changed, left, top, right, bottom);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		TouchHelper.TouchEventWrapper touch = TouchHelper.obtain(context, event);
		if (touch.isDown()) {
			lastEventTime = event.getEventTime();
			// A fresh point is made only on down; move and up then change and pass this same
			// object, so a listener keeping the reference sees it change.
			currentPoint = new DrawPoint();
			currentPoint.setStartX(touch.getX() + location[0]);
			currentPoint.setStartY(touch.getY() + location[1]);
			currentPoint.setX(touch.getX() + location[0]);
			currentPoint.setY(touch.getY() + location[1]);
			currentPoint.withTime(0);
			notifyListener(0, currentPoint);
		} else if (touch.isMove()) {
			currentPoint.setX(touch.getX() + location[0]);
			currentPoint.setY(touch.getY() + location[1]);
			// lastEventTime is set only on down, so times grow across the gesture: down at 2000 ms
			// and up at 2500 ms give 0.5.
			currentPoint.withTime( ((double)(event.getEventTime()-lastEventTime))/1000.0 );
			notifyListener(1, currentPoint);
		} else if (touch.isUp()) {
			currentPoint.setX(touch.getX() + location[0]);
			currentPoint.setY(touch.getY() + location[1]);
			currentPoint.withTime( ((double)(event.getEventTime()-lastEventTime))/1000.0 );
			notifyListener(2, currentPoint);
		}
		return true;
	}

}

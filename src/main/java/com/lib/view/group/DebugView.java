/*
 * View that logs its position and sizes at error level during measure, layout and draw, for
 * checking how a parent sizes and places it.
 */
package com.lib.view.group;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.lib.with.util.Logger;

public class DebugView extends View {

	public DebugView(Context context) {
		super(context);
	}

	public DebugView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		int l = getLeft();
		int t = getTop();
		int b = getRight();
		Logger.error("onDraw", l+" "+t+" "+getWidth()+" "+getHeight()+" "+getMeasuredWidth()+" "+getMeasuredHeight());
		super.onDraw(canvas);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Logs the bounds handed in by the parent, then the position and sizes the view holds at
		// that moment.
		Logger.error("onLayout", left, top, right, bottom);
		int l = getLeft();
		int t = getTop();
		Logger.error("onDraw", l+" "+t+" "+getWidth()+" "+getHeight()+" "+getMeasuredWidth()+" "+getMeasuredHeight());
		super.onLayout(changed, left, top, right, bottom);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        Logger.error("onMeasure", measuredWidth, measuredHeight);
        
		// Passing the width spec for the height makes the view measure as a square sized by the
		// width, while the logged height is the one actually offered.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

}

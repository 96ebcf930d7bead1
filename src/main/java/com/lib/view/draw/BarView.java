/*
 * Bars are plain coordinate holders drawn with one shared paint in onDraw. setBars and the Bar
 * setters only change data, and nothing repaints until redraw or show calls invalidate.
 */
package com.lib.view.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Draws straight bars, each from its start point to its end point in its colour and thickness
 * (pixels). setBars replaces them; redraw shows the change.
 */
public class BarView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * setBars keeps the caller's list itself, so later edits to that list appear at the next draw.
	 */
	private ArrayList<Bar> bars = new ArrayList<Bar>();

	public BarView(Context context) {
		super(context);
	}

	public BarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static class Bar {
		final int color;
		final int thickness;
		int startX, endX, startY, endY;

		public Bar(int color, int thickness) {
			this.color = color;
			this.thickness = thickness;
		}

		public void setStartX(int x) { startX = x; }
		public void setEndX(int x) { endX = x; }
		public void setStartY(int y) { startY = y; }
		public void setEndY(int y) { endY = y; }
	}

	public BarView setBars(ArrayList<Bar> bars) {
		// Null becomes an empty list, so onDraw never iterates over null.
		this.bars = bars != null ? bars : new ArrayList<Bar>();
		return this;
	}

	public BarView redraw() {
		invalidate();
		return this;
	}

	public BarView show() {
		setVisibility(VISIBLE);
		return redraw();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setStyle(Paint.Style.STROKE);
		for (Bar bar : bars) {
			// Colour and width are set for each bar because one paint is shared by all bars.
			paint.setColor(bar.color);
			paint.setStrokeWidth(bar.thickness);
			canvas.drawLine(bar.startX, bar.startY, bar.endX, bar.endY, paint);
		}
	}
}

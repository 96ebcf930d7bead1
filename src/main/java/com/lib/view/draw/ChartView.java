package com.lib.view.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Draws a chart of shapes and strokes in pixels: each shape an oval outline of its colour and
 * line width in the box at (x, y) of its width and height, each stroke a horizontal line from start
 * to end at the offset, as thick as its size. setData replaces them; draw() shows them and clear()
 * empties the chart.
 */
public class ChartView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ArrayList<ChartShape> shapes = new ArrayList<ChartShape>();
	private ArrayList<ChartStroke> strokes = new ArrayList<ChartStroke>();

	public ChartView(Context context) {
		super(context);
	}

	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static class ChartShape {
		final int color;
		final int lineWidth;
		int x, y, width, height;

		public ChartShape(int color, int lineWidth) {
			this.color = color;
			this.lineWidth = lineWidth;
		}

		public void setX(int x) { this.x = x; }
		public void setY(int y) { this.y = y; }
		public void setWidth(int width) { this.width = width; }
		public void setHeight(int height) { this.height = height; }
	}

	public static class ChartStroke {
		final int color;
		int start, end, offset, size;

		public ChartStroke(int color) {
			this.color = color;
		}

		public void setStart(int start) { this.start = start; }
		public void setEnd(int end) { this.end = end; }
		public void setOffset(int offset) { this.offset = offset; }
		public void setSize(int size) { this.size = size; }
	}

	public ChartView setData(ArrayList<ChartShape> shapes, ArrayList<ChartStroke> strokes) {
		this.shapes = shapes != null ? shapes : new ArrayList<ChartShape>();
		this.strokes = strokes != null ? strokes : new ArrayList<ChartStroke>();
		return this;
	}

	public ChartView draw() {
		invalidate();
		return this;
	}

	public ChartView clear() {
		shapes = new ArrayList<ChartShape>();
		strokes = new ArrayList<ChartStroke>();
		invalidate();
		return this;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setStyle(Paint.Style.STROKE);
		for (ChartShape s : shapes) {
			paint.setColor(s.color);
			paint.setStrokeWidth(s.lineWidth);
			canvas.drawOval(s.x, s.y, s.x + s.width, s.y + s.height, paint);
		}
		for (ChartStroke s : strokes) {
			paint.setColor(s.color);
			paint.setStrokeWidth(s.size);
			canvas.drawLine(s.start, s.offset, s.end, s.offset, paint);
		}
	}
}

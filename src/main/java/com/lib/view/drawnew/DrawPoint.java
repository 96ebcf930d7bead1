package com.lib.view.drawnew;

/**
 * One touch or drawing point: the current position, the previous one (kept by withPosition), the
 * gesture's start position, the event kind (0 down, 1 move, 2 up) and the seconds since the last
 * reported point. Positions recorded by TouchRecordView are screen coordinates.
 */
public class DrawPoint {
	int x, y, prevX, prevY, startX, startY, kind;
	double time;

	public DrawPoint() {
	}

	public DrawPoint(int x, int y, int kind) {
		this.x = x;
		this.y = y;
		this.prevX = x;
		this.prevY = y;
		this.kind = kind;
	}

	public int getX() { return x; }
	public int getY() { return y; }
	public void setX(int x) { this.x = x; }
	public void setY(int y) { this.y = y; }
	public void setStartX(int x) { this.startX = x; }
	public void setStartY(int y) { this.startY = y; }
	public int getPrevX() { return prevX; }
	public int getPrevY() { return prevY; }
	public int getAbsoluteX() { return x; }
	public int getAbsoluteY() { return y; }
	public double getTime() { return time; }

	public DrawPoint withTime(double seconds) {
		this.time = seconds;
		return this;
	}

	/** The current position becomes the previous one. */
	public DrawPoint withPosition(int x, int y) {
		this.prevX = this.x;
		this.prevY = this.y;
		this.x = x;
		this.y = y;
		return this;
	}

	public boolean isSamePosition() {
		return x == prevX && y == prevY;
	}

	public DrawPoint copy() {
		DrawPoint p = new DrawPoint(x, y, kind);
		p.prevX = prevX;
		p.prevY = prevY;
		p.startX = startX;
		p.startY = startY;
		p.time = time;
		return p;
	}

	public DrawPoint offsetLeft(int n) { x -= n; return this; }
	public DrawPoint offsetTop(int n) { y -= n; return this; }
	public DrawPoint offsetRight(int n) { x += n; return this; }
	public DrawPoint offsetBottom(int n) { y += n; return this; }
}

/*
 * Creates integer vectors through one lazily made shared factory and reports their direction in
 * whole degrees and their length in whole units.
 */
package com.lib.with.vtil;

public class VectorFactory {
	private static VectorFactory instance;

	private VectorFactory() {
	}

	private Vector createVector(int x, int y) {
		return new Vector(x, y);
	}

	public static Vector vectorOf(int x, int y) {
		if (instance == null) {
			instance = new VectorFactory();
		}
		return instance.createVector(x, y);
	}

	public class Vector {
		private int x;
		private int y;

		public Vector(int x, int y) {
			this.x = x;
			this.y = y;
		}

		// Angle in whole degrees, offset by the quadrant the vector lies in.
		public int getAngle() {
			// Angles run from 0 at (0,-1) through 90 at (1,0), 180 at (0,1) and 270 at (-1,0). For
			// example, (1,-1) gives 45, (1,1) gives 135 and (-1,-1) gives 315.
			int x = this.x;
			if (x >= 0) {
				int y = this.y;
				if (y >= 0) {
					return (int) (Math.atan2(Math.abs(y), Math.abs(this.x)) / 0.017453292519943295d) + 90;
				}
			}
			int angle;
			if (x >= 0 && this.y < 0) {
				angle = (int) (Math.atan2(Math.abs(x), Math.abs(this.y)) / 0.017453292519943295d);
			} else if (x < 0 && this.y >= 0) {
				angle = (int) (Math.atan2(Math.abs(x), Math.abs(this.y)) / 0.017453292519943295d) + 180;
			} else {
				if (x < 0) {
					int y = this.y;
					if (y < 0) {
						return (int) (Math.atan2(Math.abs(y), Math.abs(this.x)) / 0.017453292519943295d) + 270;
					}
				}
				angle = 0;
			}
			return angle;
		}

		public int getLength() {
			// Truncated Euclidean length: (3, 4) gives 5 and (1, 1) gives 1.
			return (int) Math.sqrt(Math.pow(Math.abs(this.x), 2.0d) + Math.pow(Math.abs(this.y), 2.0d));
		}
	}
}

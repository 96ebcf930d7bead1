/*
 * Angle and distance math for placing points on a circle in screen coordinates, where angle 0
 * points up, angles grow clockwise and y grows downward. getInstance creates one factory on first
 * use and returns a new, stateless Geometry on every call. xOnCircle and yOnCircle turn an angle
 * and radius into a point, angleDegrees turns a vector back into an angle on the same scale, and
 * the log methods print sample points through Logger.
 */
package com.lib.with.util;

public class GeometryFactory {
	
	private static GeometryFactory instance;
	private GeometryFactory(){}
	private Geometry newGeometry(){
		return new Geometry();
	}
	public static Geometry getInstance(){
		if(instance == null) instance = new GeometryFactory();
		return instance.newGeometry();
	}
	
	public class Geometry{
		private Geometry(){}
		private void logPoint(int degrees, int radius){
			// Each coordinate goes through NumberFormatter's round(0) and is cast to int before
			// logging.
			Logger.error("X:", (int)NumberFormatter.of(GeometryFactory.getInstance().xOnCircle(degrees, radius)).round(0), "Y:", (int)NumberFormatter.of(GeometryFactory.getInstance().yOnCircle(degrees, radius)).round(0));
		}
		public void logAngleTable(){
			
			// Unit-circle samples every 45 degrees; at 90 x is 1.0 and at 270 it is -1.0.
			Logger.error("x: ", "angle: ", 0,  GeometryFactory.getInstance().xOnCircle(0, 1.0));
			Logger.error("x: ", "angle: ", 45, GeometryFactory.getInstance().xOnCircle(45, 1.0));
			Logger.error("x: ", "angle: ", 90, GeometryFactory.getInstance().xOnCircle(90, 1.0));
			Logger.error("x: ", "angle: ", 135, GeometryFactory.getInstance().xOnCircle(135, 1.0));
			Logger.error("x: ", "angle: ", 180, GeometryFactory.getInstance().xOnCircle(180, 1.0));
			Logger.error("x: ", "angle: ", 225, GeometryFactory.getInstance().xOnCircle(225, 1.0));
			Logger.error("x: ", "angle: ", 270, GeometryFactory.getInstance().xOnCircle(270, 1.0));
			Logger.error("x: ", "angle: ", 315, GeometryFactory.getInstance().xOnCircle(315, 1.0));
			Logger.error("x: ", "angle: ", 360, GeometryFactory.getInstance().xOnCircle(360, 1.0));
			
			Logger.error("y: ", "angle: ", 0,  GeometryFactory.getInstance().yOnCircle(0, 1.0));
			Logger.error("y: ", "angle: ", 45, GeometryFactory.getInstance().yOnCircle(45, 1.0));
			Logger.error("y: ", "angle: ", 90, GeometryFactory.getInstance().yOnCircle(90, 1.0));
			Logger.error("y: ", "angle: ", 135, GeometryFactory.getInstance().yOnCircle(135, 1.0));
			Logger.error("y: ", "angle: ", 180, GeometryFactory.getInstance().yOnCircle(180, 1.0));
			Logger.error("y: ", "angle: ", 225, GeometryFactory.getInstance().yOnCircle(225, 1.0));
			Logger.error("y: ", "angle: ", 270, GeometryFactory.getInstance().yOnCircle(270, 1.0));
			Logger.error("y: ", "angle: ", 315, GeometryFactory.getInstance().yOnCircle(315, 1.0));
			Logger.error("y: ", "angle: ", 360, GeometryFactory.getInstance().yOnCircle(360, 1.0));
			
		}
		public void logPolygons(){
			// Vertices are logged at k*step for k from 0 to n-1 with step 360/n, all at radius
			// 240, so each polygon starts at the top vertex (0, -240).
			int step = 120;
			int scale = 240;
			Logger.error("3각형");
			logPoint(0*step, scale);
			logPoint(1*step, scale);
			logPoint(2*step, scale);
			
			step = 90;
			Logger.error("4각형");
			logPoint(0*step, scale);
			logPoint(1*step, scale);
			logPoint(2*step, scale);
			logPoint(3*step, scale);
			
			step = 72;//360/5
			Logger.error("5각형");
			logPoint(0*step, scale);
			logPoint(1*step, scale);
			logPoint(2*step, scale);
			logPoint(3*step, scale);
			logPoint(4*step, scale);
			
			step = 60;//360/6
			Logger.error("6각형");
			logPoint(0*step, scale);
			logPoint(1*step, scale);
			logPoint(2*step, scale);
			logPoint(3*step, scale);
			logPoint(4*step, scale);
			logPoint(5*step, scale);
		}
		/**
		 * Inverse of xOnCircle/yOnCircle up to truncation. Example: (1, -1) takes the x+y- branch,
		 * atan2(1, 1) is 45 degrees, plus offset 0 gives 45; (-1, -1) gives 45 + 270 = 315; (0, 0)
		 * lands in the first branch and returns 90.
		 */
		public int angleDegrees(float k_x, float k_y){
			int degrees = 0;
			double z = 0.017453292519943295; //radians per degree
			
			//offset added per quadrant:
			//x+y+ 90, x+y- 0, x-y+ 180, x-y- 270
			double radians = 0.0;
			int rotation_offset;
			
			if(        (k_x >= 0) && (k_y >= 0) ){
				radians = Math.atan2(Math.abs(k_y), Math.abs(k_x));
				rotation_offset = 90;
			}
			else if(   (k_x >= 0) && (k_y < 0) ){
				radians = Math.atan2(Math.abs(k_x), Math.abs(k_y));
				rotation_offset = 0;
			}
			else if(   (k_x < 0) && (k_y >= 0) ){
				radians = Math.atan2(Math.abs(k_x), Math.abs(k_y));
				rotation_offset = 180;
			}
			else if(   (k_x < 0) && (k_y < 0) ){
				radians = Math.atan2(Math.abs(k_y), Math.abs(k_x));
				rotation_offset = 270;
			}
			else return 0;
			// The cast truncates, so 44.9 degrees becomes 44 before the offset is added.
			degrees = (int)(radians/z) + rotation_offset;
			return degrees;
		}
		
		public double xOnCircle(int degrees, double radius){
			// Turns the clockwise-from-up angle into a standard counterclockwise one: 90 becomes
			// 360, whose cosine is 1, so x equals radius.
			int cartesianDegrees = (360-degrees)+90;
			double radians = Math.toRadians(cartesianDegrees);
			double x = radius * Math.cos(radians);
			return NumberFormatter.of(x).round(2);
		}
		
		public double yOnCircle(int degrees, double radius){
			int cartesianDegrees = (360-degrees)+90;
			double radians = Math.toRadians(cartesianDegrees);
			double y = radius * Math.sin(radians);

			// Negated so y grows downward: degrees 0 becomes 450, sine 1, so y is -radius, the top
			// of the circle.
			return -NumberFormatter.of(y).round(2);
		}
		
		public double distance(int x1, int y1, int x2, int y2){
			return Math.sqrt(Math.pow((x1-x2), 2) + Math.pow((y1-y2), 2));
		}
		
		public int sqrtInt(double v){
			// Truncates toward zero: 10 gives 3; a negative v gives NaN, which the cast turns into
			// 0.
			return (int)Math.sqrt(v);
		}
		/**
		 * Divides dividend by divisor. A divisor of 0 gives infinity or NaN under double arithmetic.
		 */
		public double quotient(double divisor, double dividend){
			return dividend/divisor;
		}
		/**
		 * Same as quotient, divisor first: quotientOf(4, 10) is 2.5.
		 */
		public double quotientOf(double divisor, double dividend){
			return dividend/divisor;
		}
	}
}

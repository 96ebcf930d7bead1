/*
 * Holds small value types for the route simulator. Cell pairs a value with a group that defaults
 * to -1, and Point2 holds a mutable x and y. PickMeetBuilder, made by create with a width and
 * height, takes a mapping, colorId and id list through withIds. It exposes candidate cells through
 * getResults, whose list starts empty.
 */
package com.solvetro.sim;

import com.lib.with.ctil.PipeBoardFactory;
import com.lib.with.test.DebugLog;

import java.util.ArrayList;

public class PickMeet {
	private PickMeet() {
		
	} 
	
	public static class Cell {
		private int value;
		private int group = -1;
		
		public Cell(int value) {
			this.value = value;
		}
		
		public Cell(int value, int group) {
			this.value = value;
			this.group = group;
		}
		
		public int getValue() {
			return value;
		}
		
		public int getGroup() {
			return group;
		}
		
		public void setValue(int value) {
			this.value = value;
		}
		
		public void setGroup(int group) {
			this.group = group;
		}
	}
	
	public static class Point2 {
		private int x;
		private int y;
		
		public Point2(int x, int y) {
			this.x = x;
			this.y = y;
		}

		public int getY() {
			return y;
		}

		public int getX() {
			return x;
		}
		
		public void setY(int y) {
			this.y = y;
		} 

		public void setX(int x) {
			this.x = x;
		}
	}
	
	public static PickMeetBuilder create(int w, int h) {
		return new PickMeetBuilder(w, h);
	}

	public static class PickMeetBuilder {
		private int w;
		private int h;
		/**
		 * Once steps exceed this cap of 10000, probe sets results to null and logs, so getResults
		 * can then return null.
		 */
		private static final int limit = 10000;
		private int steps;
		
		private ArrayList<Cell> results = new ArrayList<Cell>();
		private ArrayList<Point2> points = null;
		
		private ArrayList<Point2> toPoints(ArrayList<Integer> mappingIds) {
			ArrayList<Point2> points1 = new ArrayList<Point2>();
			for (int i = 0; i < mappingIds.size(); i++) {
			}
			
			return points1;
		}
		
		private int indexOf(int PX) {
			for (int i = 0; i < points.size(); i++) {
			}
			
			return -2;
		}
		
		private void probe(int mapping, int colorId) {
			if (++steps > limit) {
				results = null;
				DebugLog.debug("Limit!! WPickMeet");
			} else {
				// A negative PX from findMatch skips the point scan.
				int PX = PipeBoardFactory.createBoard(w, h).findMatch(mapping, colorId);

				if (PX >= 0) {
					for (int i = 0; i < points.size() && points.get(i).getX() != PX; i++) {
					}
				}
			}
		}

		public PickMeetBuilder setPoints(int w, int h, ArrayList<Point2> points1) {
			this.points = points1;
			return this;
		}		
		
		public PickMeetBuilder withIds(int mapping, int colorId, ArrayList<Integer> mappingIds) {
			this.setPoints(mapping, colorId, toPoints(mappingIds));
			return this;
		}
		
		public ArrayList<Cell> getResults() {
			return results;
		}
		
		private PickMeetBuilder(int w, int h) {
			this.w = w;
			this.h = h;
		}
	}
}

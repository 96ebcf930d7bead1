/*
 * Explores branching routes of cell values outward from a seed and turns them into board paths.
 * start seeds one single-cell Route. expandRoutes then repeatedly forks every active route with
 * the candidate cells PickMeet returns for its last cell; routes that conflict or cannot grow move
 * to finishedRoutes. getRoutes and getSequence then expand each finished route into paths on a 10
 * by 7 PathFactory grid. getRoutes keeps the paths per route and regroups them by step, while
 * getSequence merges them into one list.
 */
package com.solvetro.sim;

import com.lib.with.ctil.PathFactory;
import com.lib.with.util.ListQuery;

import java.util.ArrayList;

public class Simulator {
	private Simulator() {

	}
	
	public static Simulation create(int w, int h) {
		return new Simulation(w, h);
	}

	public static class Simulation {
		private int w;
		private int h;
		private boolean started;
		
		private ArrayList<Route> activeRoutes = new ArrayList<Route>();
		private ArrayList<Route> finishedRoutes = new ArrayList<Route>();
		private ArrayList<Integer> colorIds = new ArrayList<Integer>();
		
		private Simulation(int w, int h) {
			this.w = w;
			this.h = h;
		}
		
		/**
		 * A cell conflicts when any other active route or any finished route holds it before that
		 * route's last cell, or when the route under test already repeats a value. The last cells
		 * of other routes do not count.
		 */
		private boolean hasConflict(int testCell, int index) {
			for (int i = 0; i < activeRoutes.size(); i++) {
				if (i != index && activeRoutes.get(i).hasCellBeforeLast(testCell)) {
					return true;
				} else if (i == index && activeRoutes.get(i).hasDuplicate()) {
					return true;
				}
			}
			
			// Test against any finished routes
			for (int i = 0; i < finishedRoutes.size(); i++) {
				if (finishedRoutes.get(i).hasCellBeforeLast(testCell)) {
					return true;
				}
			}
			
			return false;
		};

		/**
		 * Each call builds the next generation of routes and recurses while that generation is
		 * non-empty, so recursion depth equals the number of growth rounds. When a round adds
		 * nothing, activeRoutes keeps the last generation, and every route in it has already been
		 * moved to finishedRoutes.
		 */
		private void expandRoutes() {
			ArrayList<Route> activeRoutes1 = new ArrayList<Route>();
			ArrayList<PickMeet.Cell> routeCells;

			// Forward check for loops
			for (int i = 0; i < activeRoutes.size(); i++) {				
				Route current = activeRoutes.get(i);
				PickMeet.Cell last = current.getLast();
				
				// If the current route caused a duplicate, mark the route as finished
				if (hasConflict(last.getValue(), i)) {
					finishedRoutes.add(current);
					continue;
				}
				
				PickMeet.PickMeetBuilder picker = PickMeet.create(w, h);
				
				picker.withIds(last.getValue(), last.getGroup(), colorIds);

				routeCells = picker.getResults();
				boolean expanded = false;
				
				for (int j = 0; j < routeCells.size(); j++) {
					Route current2 = current.fork(routeCells.get(j));
					
					if (current2 != null) {
						activeRoutes1.add(current2);
						expanded = true;
					}
				}
				
				if (!expanded)
					finishedRoutes.add(activeRoutes.get(i));
			}
			
			if (activeRoutes1.size() > 0) {
				activeRoutes = activeRoutes1;
				expandRoutes();
			}
		}

		/**
		 * colorIds keeps the caller's list itself, not a copy, and passes it to every picker.
		 */
		public Simulation start(int seedId, ArrayList<Integer> colors) {
			started = true;
			colorIds = colors;
			
			PickMeet.Cell firstCell = new PickMeet.Cell(seedId);			
			activeRoutes.add(new Route(firstCell));

			expandRoutes();
			return this;
		}
		
		public ArrayList<ArrayList<Integer>> getRoutes() {
			ArrayList<ArrayList<Integer>> mapped = new ArrayList<ArrayList<Integer>>();
			int maxSize = 0;

			for (int i = 0; i < finishedRoutes.size(); i++) {
				ArrayList<Integer> route1 = new ArrayList<Integer>();
				ArrayList<PickMeet.Cell> route = finishedRoutes.get(i).getCells();

				for (int j = 0; j < route.size(); j++) {
					// A negative cell value ends that route's conversion.
					if (route.get(j).getValue() < 0)
						break;
					if (j < route.size() - 1) {
						ArrayList<Integer> route2 = PathFactory.create(10, 7).getPath(route.get(j).getValue(), route.get(j + 1).getValue());

						// Consecutive segments share their junction cell, so its repeat is
						// dropped: paths 3,4,5 and 5,6 join as 3,4,5,6.
						if (route1.size() > 0 && route1.get(route1.size() - 1) == route2.get(0)) {
							route2.remove(0);
						}

						route1.addAll(route2);
					}
				}

				if (route1.size() > maxSize)
					maxSize = route1.size();

				mapped.add(route1);
			}

			// Transposes the routes by step: list i holds the i-th cell of every route at least
			// i+1 long. Routes of lengths 3 and 1 give [[a0,b0],[a1],[a2],[]]; the last list is
			// always empty because the loop runs through maxSize inclusive.
			ArrayList<ArrayList<Integer>> rawResults = new ArrayList<ArrayList<Integer>>();

			for (int i = 0; i < maxSize  + 1; i++) {
				ArrayList<Integer> test = new ArrayList<Integer>();

				for (int j = 0; j < mapped.size(); j++) {
					if (mapped.get(j).size() - 1 >= i) {
						test.add(mapped.get(j).get(i));
					}
				}
				rawResults.add(test);
			}
			
			return rawResults;
		}
		
		public ArrayList<Integer> getSequence() {
			ArrayList<Integer> sequence = new ArrayList<Integer>();

			for (int i = 0; i < finishedRoutes.size(); i++) {
				ArrayList<PickMeet.Cell> route = finishedRoutes.get(i).getCells();

				for (int j = 0; j < route.size(); j++) {
					if (route.get(j).getValue() < 0)
						break;
					if (j < route.size() - 1) {
						ArrayList<Integer> route2 = PathFactory.create(10, 7).getPath(route.get(j).getValue(), route.get(j + 1).getValue());

						if (sequence.size() > 0 && sequence.get(sequence.size() - 1) == route2.get(0)) {
							route2.remove(0);
						}

						sequence.addAll(route2);
					}
				}
			}
			
			// Joins all finished routes into one list, with the junction drop also applying
			// between routes, and distinct then removes repeats.
			return ListQuery.of(sequence).distinct();
		}
	}	

	public static class Route {
		private ArrayList<PickMeet.Cell> cells = new ArrayList<PickMeet.Cell>();
		
		public Route(PickMeet.Cell leaf) {
			// Seed cell
			cells.add(leaf);
		}
		
		public Route(ArrayList<PickMeet.Cell> cellsClone) {
			this.cells = cellsClone;
		}
		
		public Route append(PickMeet.Cell cell) {
			cells.add(cell);
			return this;
		}
		
		/**
		 * Copies the cell references into a new Route, leaving this one untouched, and refuses a
		 * step back onto the second-to-last cell. From [5, 12], fork(5) gives null while fork(19)
		 * gives [5, 12, 19].
		 */
		public Route fork(PickMeet.Cell cell) {
			ArrayList<PickMeet.Cell> cellsClone = new ArrayList<PickMeet.Cell>();
			boolean opposite = false;
			
			for (int i = 0; i < cells.size(); i++) {
				cellsClone.add(cells.get(i));

				if (cells.size() >= 2 && cells.get(cells.size() - 2).getValue() == cell.getValue()) {
					opposite = true;
				}
			}
			
			if (opposite)
				return null;
			
			cellsClone.add(cell);
			return new Route(cellsClone);
		}
		
		public boolean hasDuplicate() {
			for (int i = 0; i < cells.size(); i++) {
				for (int j = 0; j < cells.size(); j++) {
					if (i == j)
						continue;
					if (cells.get(i).getValue() == cells.get(j).getValue())
						return true;
				}
			}
			return false;
		}
		
		public ArrayList<PickMeet.Cell> getCells() {
			return cells;
		}
		
		public PickMeet.Cell getLast() {
			return cells.get(cells.size() - 1);
		}
		
		/**
		 * Skips the last index, so a route whose only match is its head reports false.
		 */
		public boolean hasCellBeforeLast(int value) {
			for (int i = 0; i < cells.size(); i++) {
				if (i != cells.size() - 1 && cells.get(i).getValue() == value)
					return true;
			}
			
			return false;
		}
	}
}

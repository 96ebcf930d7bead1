/*
 * Models a rectangular grid whose cells are numbered row by row (index = row * width + column) and
 * answers direction and adjacency questions for pipe tiles drawn with box-drawing signs.
 * createBoard lazily makes one factory instance, which it needs because PipeBoard is an inner
 * class, and returns a new board on each call. directionBetween turns two indices into a clock
 * direction, and neighborInDirection turns a direction back into an adjacent index.
 * connectedNeighbors, followPath and firstBrokenLink build on that pair to trace where a path goes
 * next or where it breaks.
 */
package com.lib.with.ctil;

import com.lib.with.util.StringMatcher;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class PipeBoardFactory {
	/**
	 * Arrow signs for the eight directions; arrowFor maps clock directions to them and
	 * PipeTiles.symbolFor reuses them for its arrow codes.
	 */
	public static final String UP_ARROW = "↑";
	public static final String DOWN_ARROW = "↓";
	public static final String RIGHT_ARROW = "→";
	public static final String LEFT_ARROW = "←";
	public static final String UP_RIGHT_ARROW = "↗";
	public static final String DOWN_RIGHT_ARROW = "↘";
	public static final String DOWN_LEFT_ARROW = "↙";
	public static final String UP_LEFT_ARROW = "↖";
	/**
	 * Heavy pipe pieces; connectedNeighbors and isJunction compare tile signs against these, and
	 * PipeTiles.symbolFor maps its pipe codes onto them.
	 */
	public static final String HEAVY_VERTICAL = "┃";
	public static final String HEAVY_HORIZONTAL = "━";
	public static final String HEAVY_UP_RIGHT = "┗";
	public static final String HEAVY_DOWN_RIGHT = "┏";
	public static final String HEAVY_DOWN_LEFT = "┓";
	public static final String HEAVY_UP_LEFT = "┛";
	public static final String HEAVY_VERTICAL_RIGHT = "┣";
	public static final String HEAVY_UP_HORIZONTAL = "┻";
	public static final String HEAVY_VERTICAL_LEFT = "┫";
	public static final String HEAVY_DOWN_HORIZONTAL = "┳";
	public static final String HEAVY_CROSS = "╋";

	/**
	 * Created on the first createBoard call, shared by every board made afterwards and never
	 * reset.
	 */
	private static PipeBoardFactory sInstance;

	private PipeBoardFactory() {
	}

	private PipeBoard newBoard(int height, int width) {
		return new PipeBoard(height, width);
	}

	/**
	 * Each call returns a new, independent board. Height and width are stored unchecked, and width
	 * must be positive because every row and column conversion divides by it.
	 */
	public static PipeBoard createBoard(int height, int width) {
		if (sInstance == null) {
			sInstance = new PipeBoardFactory();
		}
		return sInstance.newBoard(height, width);
	}

	//  Directions are clock positions: 0 up, 3 right, 6 down, 9 left, 1 / 5 / 7 / 11 diagonals.
	//  -1 means out of range or no direction, -2 means the same cell.
	public class PipeBoard {
		/**
		 * Grid size in cells: height * width bounds the valid indices, and width drives every
		 * row/column conversion.
		 */
		int height;
		int width;

		private PipeBoard(int height, int width) {
			this.height = height;
			this.width = width;
		}

		/**
		 * Casting the numerator makes this a floating division, so two cells in one column give
		 * positive or negative infinity instead of throwing; directionBetween relies on that to
		 * detect vertical pairs.
		 */
		private double slope(int[] p1, int[] p2) {
			return (double) (p2[1] - p1[1]) / (p2[0] - p1[0]);
		}

		/**
		 * Guards horizontal and diagonal moves against wrapping: with width 4, moving right from
		 * index 3 (row 0, column 3) computes index 4, which is in row 1, so -1 is returned.
		 */
		private int sameRowIndex(int index, int currentRow) {
			return currentRow != row(index) ? -1 : index;
		}

		/**
		 * y is negated so that moving up increases y and slope signs match ordinary geometry: with
		 * width 4, index 5 becomes (1, -1).
		 */
		private int[] toCoords(int index) {
			int x = index % width;
			int y = -index / width;
			return new int[] { x, y };
		}

		public int column(int index) {
			return index % width;
		}

		/**
		 * No bounds check; neighborInDirection validates the result afterwards.
		 */
		public int indexOf(int row, int column) {
			return row * width + column;
		}

		// Cells a path continues to after moving from source onto the tile at neighbor.
		public ArrayList<Integer> connectedNeighbors(int source, int neighbor, String sign) {
			// The entry direction is directionBetween(source, neighbor), and each sign lists the
			// sides it leaves through other than the one it was entered by. For example, ┗ entered
			// moving down (6) exits right, giving the cell to the right of neighbor. An entry is
			// -1 where that side leads off the board. An unknown sign, or an entry direction the
			// piece has no opening for, leaves the list empty. source only has to lie in line with
			// neighbor, because directionBetween does not check adjacency.
			ArrayList<Integer> connected = new ArrayList<>();
			if (StringMatcher.equalsNonEmpty(sign, HEAVY_VERTICAL)) {
				if (directionBetween(source, neighbor) == 6) {
					connected.add(neighborInDirection(neighbor, 6));
				} else if (directionBetween(source, neighbor) == 0) {
					connected.add(neighborInDirection(neighbor, 0));
				}
			} else if (StringMatcher.equalsNonEmpty(sign, HEAVY_HORIZONTAL)) {
				if (directionBetween(source, neighbor) == 3) {
					connected.add(neighborInDirection(neighbor, 3));
				} else if (directionBetween(source, neighbor) == 9) {
					connected.add(neighborInDirection(neighbor, 9));
				}
			} else if (StringMatcher.equalsNonEmpty(sign, HEAVY_UP_RIGHT)) {
				if (directionBetween(source, neighbor) == 6) {
					connected.add(neighborInDirection(neighbor, 3));
				} else if (directionBetween(source, neighbor) == 9) {
					connected.add(neighborInDirection(neighbor, 0));
				}
			} else if (StringMatcher.equalsNonEmpty(sign, HEAVY_DOWN_RIGHT)) {
				if (directionBetween(source, neighbor) == 0) {
					connected.add(neighborInDirection(neighbor, 3));
				} else if (directionBetween(source, neighbor) == 9) {
					connected.add(neighborInDirection(neighbor, 6));
				}
			} else if (StringMatcher.equalsNonEmpty(sign, HEAVY_DOWN_LEFT)) {
				if (directionBetween(source, neighbor) == 0) {
					connected.add(neighborInDirection(neighbor, 9));
				} else if (directionBetween(source, neighbor) == 3) {
					connected.add(neighborInDirection(neighbor, 6));
				}
			} else if (StringMatcher.equalsNonEmpty(sign, HEAVY_UP_LEFT)) {
				if (directionBetween(source, neighbor) == 6) {
					connected.add(neighborInDirection(neighbor, 9));
				} else if (directionBetween(source, neighbor) == 3) {
					connected.add(neighborInDirection(neighbor, 0));
				}
			} else if (StringMatcher.equalsNonEmpty(sign, HEAVY_VERTICAL_RIGHT)) {
				// A three-way piece yields two exits: ┣ entered moving down continues right and
				// down, and entered moving left, through its right side, it continues up and down.
				if (directionBetween(source, neighbor) == 6) {
					connected.add(neighborInDirection(neighbor, 3));
					connected.add(neighborInDirection(neighbor, 6));
				} else if (directionBetween(source, neighbor) == 9) {
					connected.add(neighborInDirection(neighbor, 0));
					connected.add(neighborInDirection(neighbor, 6));
				} else if (directionBetween(source, neighbor) == 0) {
					connected.add(neighborInDirection(neighbor, 0));
					connected.add(neighborInDirection(neighbor, 3));
				}
			} else if (StringMatcher.equalsNonEmpty(sign, HEAVY_VERTICAL_LEFT)) {
				if (directionBetween(source, neighbor) == 6) {
					connected.add(neighborInDirection(neighbor, 6));
					connected.add(neighborInDirection(neighbor, 9));
				} else if (directionBetween(source, neighbor) == 0) {
					connected.add(neighborInDirection(neighbor, 0));
					connected.add(neighborInDirection(neighbor, 9));
				} else if (directionBetween(source, neighbor) == 3) {
					connected.add(neighborInDirection(neighbor, 0));
					connected.add(neighborInDirection(neighbor, 6));
				}
			} else if (StringMatcher.equalsNonEmpty(sign, HEAVY_UP_HORIZONTAL)) {
				if (directionBetween(source, neighbor) == 6) {
					connected.add(neighborInDirection(neighbor, 3));
					connected.add(neighborInDirection(neighbor, 9));
				} else if (directionBetween(source, neighbor) == 9) {
					connected.add(neighborInDirection(neighbor, 0));
					connected.add(neighborInDirection(neighbor, 9));
				} else if (directionBetween(source, neighbor) == 3) {
					connected.add(neighborInDirection(neighbor, 0));
					connected.add(neighborInDirection(neighbor, 3));
				}
			} else if (StringMatcher.equalsNonEmpty(sign, HEAVY_DOWN_HORIZONTAL)) {
				if (directionBetween(source, neighbor) == 0) {
					connected.add(neighborInDirection(neighbor, 3));
					connected.add(neighborInDirection(neighbor, 9));
				} else if (directionBetween(source, neighbor) == 9) {
					connected.add(neighborInDirection(neighbor, 6));
					connected.add(neighborInDirection(neighbor, 9));
				} else if (directionBetween(source, neighbor) == 3) {
					connected.add(neighborInDirection(neighbor, 3));
					connected.add(neighborInDirection(neighbor, 6));
				}
			} else if (StringMatcher.equalsNonEmpty(sign, HEAVY_CROSS)) {
				// The cross passes every way except straight back: entered moving up, it continues
				// up, right and left.
				if (directionBetween(source, neighbor) == 0) {
					connected.add(neighborInDirection(neighbor, 0));
					connected.add(neighborInDirection(neighbor, 3));
					connected.add(neighborInDirection(neighbor, 9));
				} else if (directionBetween(source, neighbor) == 9) {
					connected.add(neighborInDirection(neighbor, 0));
					connected.add(neighborInDirection(neighbor, 6));
					connected.add(neighborInDirection(neighbor, 9));
				} else if (directionBetween(source, neighbor) == 6) {
					connected.add(neighborInDirection(neighbor, 3));
					connected.add(neighborInDirection(neighbor, 6));
					connected.add(neighborInDirection(neighbor, 9));
				} else if (directionBetween(source, neighbor) == 3) {
					connected.add(neighborInDirection(neighbor, 0));
					connected.add(neighborInDirection(neighbor, 3));
					connected.add(neighborInDirection(neighbor, 6));
				}
			}
			return connected;
		}

		/**
		 * Returns the adjacent cell in a clock direction, or -1 when the move leaves the board or
		 * the direction is not one of the eight. Vertical moves rely only on isValidIndex: with
		 * width 4 and height 3, moving down from index 9 gives 13, which is past 11 and so is
		 * rejected.
		 */
		public int neighborInDirection(int index, int direction) {
			int row = row(index);
			int column = column(index);
			int index2 = -1;
			switch (direction) {
				case 6:
					index2 = indexOf(row + 1, column);
					break;
				case 0:
					index2 = indexOf(row - 1, column);
					break;
				case 3:
					index2 = indexOf(row, column + 1);
					index2 = sameRowIndex(index2, row);
					break;
				case 9:
					index2 = indexOf(row, column - 1);
					index2 = sameRowIndex(index2, row);
					break;
				// Diagonals check the target row: with width 4, up-right from index 7 computes 4,
				// which is in row 1 rather than row 0, so the result is -1.
				case 1:
					index2 = indexOf(row - 1, column + 1);
					index2 = sameRowIndex(index2, row - 1);
					break;
				case 5:
					index2 = indexOf(row + 1, column + 1);
					index2 = sameRowIndex(index2, row + 1);
					break;
				case 7:
					index2 = indexOf(row + 1, column - 1);
					index2 = sameRowIndex(index2, row + 1);
					break;
				case 11:
					index2 = indexOf(row - 1, column - 1);
					index2 = sameRowIndex(index2, row - 1);
					break;
			}
			return isValidIndex(height, index2) ? index2 : -1;
		}

		/**
		 * Continues in a straight line past arrowIndex: with width 4, index 1 and arrowIndex 5
		 * give direction 6 and the result 9. Equal or negative inputs give -1, because
		 * directionBetween returns -2 or -1 and neighborInDirection rejects both.
		 */
		public int followPath(int index, int arrowIndex) {
			return neighborInDirection(arrowIndex, directionBetween(index, arrowIndex));
		}

		/**
		 * The cell a probe from index in direction lands on, for PickMeet to match against its
		 * points: -1 off the board or for an unknown direction.
		 */
		public int findMatch(int index, int direction) {
			return neighborInDirection(index, direction);
		}

		/**
		 * Returns the position i of the first pair where the step from element i to i + 1 is
		 * diagonal or does not reach an orthogonally adjacent cell, and -1 if no such pair is
		 * found, which includes empty and one-element lists. The diagonal test is needed because
		 * neighborInDirection accepts diagonal neighbours. The adjacency test is needed because
		 * directionBetween reports a direction for any cell in line: in one row, 0 to 2 gives 3
		 * although 2 is not next to 0. A repeated non-negative index counts as broken, since
		 * direction -2 yields -1.
		 */
		public int firstBrokenLink(ArrayList<Integer> arrowIndices) {
			for (int i = 0; i < arrowIndices.size(); i++) {
				if (i != arrowIndices.size() - 1) {
					int direction = directionBetween(arrowIndices.get(i), arrowIndices.get(i + 1));
					if (direction == 1 || direction == 5 || direction == 7 || direction == 11) {
						return i;
					} else if (neighborInDirection(arrowIndices.get(i), direction) != arrowIndices.get(i + 1)) {
						return i;
					}
				}
			}
			return - 1;
		}

		public int row(int index) {
			return index / width;
		}

		/**
		 * Classifies the pair by the slope between their coordinates and by index order, where a
		 * smaller index is higher or further left. Only exact slopes 0, ±1 and infinite count, and
		 * distance is ignored: with width 4, 0 to 10 has slope -1 with the index increasing, so
		 * the result is 5. Any other angle, such as a knight's move from 0 to 6, gives -1.
		 */
		public int directionBetween(int fromIndex, int toIndex) {
			int[] fromCoords;
			int[] toCoords;
			double slope;

			// Negative indices are rejected before any coordinates are computed, and equal indices
			// return -2 before the slope could become 0 / 0.
			if (fromIndex < 0 || toIndex < 0) {
				return - 1;
			} else if (fromIndex == toIndex) {
				return - 2;
			}

			fromCoords = toCoords(fromIndex);
			toCoords = toCoords(toIndex);
			// A leftward horizontal pair divides 0 by a negative number and gets -0.0, which still
			// equals 0 in the tests below. A vertical pair gets an infinity whose sign depends on
			// direction, so the infinite cases are told apart by index order instead.
			slope = slope(fromCoords, toCoords);

			if (slope == 1 && fromIndex < toIndex) {
				return 7;
			} else if (slope == 1 % width && fromIndex > toIndex) {
				return 1;
			} else if (slope == -1 && fromIndex > toIndex) {
				return 11;
			} else if (slope == -1 && fromIndex < toIndex) {
				return 5;
			} else if (slope == 0 && fromIndex < toIndex) {
				return 3;
			} else if (slope == 0 && fromIndex > toIndex) {
				return 9;
			} else if (Double.isInfinite(slope) && fromIndex < toIndex) {
				return 6;
			} else if (Double.isInfinite(slope) && fromIndex > toIndex) {
				return 0;
			} else {
				return - 1;
			}
		}

		/**
		 * Any other value, including -1 and -2 from directionBetween, gives an empty string.
		 */
		public String arrowFor(int direction) {
			if (direction == 0) {
				return UP_ARROW;
			} else if (direction == 3) {
				return RIGHT_ARROW;
			} else if (direction == 6) {
				return DOWN_ARROW;
			} else if (direction == 9) {
				return LEFT_ARROW;
			} else if (direction == 1) {
				return UP_RIGHT_ARROW;
			} else if (direction == 5) {
				return DOWN_RIGHT_ARROW;
			} else if (direction == 7) {
				return DOWN_LEFT_ARROW;
			} else if (direction == 11) {
				return UP_LEFT_ARROW;
			} else {
				return "";
			}
		}

		/**
		 * The height parameter, not the field, sets the bound; neighborInDirection passes the
		 * field, so the valid range there is 0 to height * width - 1.
		 */
		public boolean isValidIndex(int height, int index) {
			return index >= 0 && index < height * width;
		}

		/**
		 * True for the five pieces with three or four openings, which are exactly those for which
		 * connectedNeighbors can return more than one cell.
		 */
		public boolean isJunction(String sign) {
			if (StringMatcher.equalsNonEmpty(sign, HEAVY_VERTICAL_RIGHT)) {
				return true;
			} else if (StringMatcher.equalsNonEmpty(sign, HEAVY_UP_HORIZONTAL)) {
				return true;
			} else if (StringMatcher.equalsNonEmpty(sign, HEAVY_VERTICAL_LEFT)) {
				return true;
			} else if (StringMatcher.equalsNonEmpty(sign, HEAVY_DOWN_HORIZONTAL)) {
				return true;
			} else if (StringMatcher.equalsNonEmpty(sign, HEAVY_CROSS)) {
				return true;
			}
			return false;
		}
	}
}

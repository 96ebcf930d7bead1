/*
 * Defines integer tile codes and a grid that does the cell arithmetic for them, numbering
 * directions differently from PipeBoard's clock. TileGrid converts between an index and a
 * row/column with bounds checking and steps to neighbours one or several cells at a time. It also
 * maps codes to the signs defined in PipeBoardFactory and derives a code from which of a cell's
 * four sides are open. TileMove pairs a resulting index with the direction used to reach it.
 * getHelper and createGrid share one lazily created outer instance, which they need because
 * TileHelper and TileGrid are inner classes.
 */
package com.lib.with.ctil;

/**
 * Tile codes are only compared for equality here, so each must stay distinct. symbolFor and
 * layoutCode have to be kept in step with them.
 */
public class PipeTiles {
	public static final int EMPTY = 0;
	public static final int DOT = 1;
	public static final int UP = 12;
	public static final int RIGHT = 14;
	public static final int DOWN = 16;
	public static final int LEFT = 18;
	public static final int UP_RIGHT = 13;
	public static final int DOWN_RIGHT = 15;
	public static final int DOWN_LEFT = 17;
	public static final int UP_LEFT = 19;
	public static final int HEAVY_UP_RIGHT = 214;
	public static final int HEAVY_DOWN_RIGHT = 416;
	public static final int HEAVY_DOWN_LEFT = 618;
	public static final int HEAVY_UP_LEFT = 812;
	public static final int HEAVY_VERTICAL = 216;
	public static final int HEAVY_HORIZONTAL = 814;
	public static final int HEAVY_VERTICAL_RIGHT = 2164;
	public static final int HEAVY_VERTICAL_LEFT = 2168;
	public static final int HEAVY_UP_HORIZONTAL = 8142;
	public static final int HEAVY_DOWN_HORIZONTAL = 8146;
	public static final int HEAVY_CROSS = 12468;
	public static final int BLOCKED = 13579;

	/**
	 * Created by whichever of getHelper or createGrid runs first, and never reset.
	 */
	private static PipeTiles sInstance;

	private PipeTiles() {
	}

	private TileHelper newHelper() {
		return new TileHelper();
	}

	private TileGrid newGrid(int height, int width) {
		return new TileGrid(height, width);
	}

	/**
	 * Returns a new TileHelper on each call.
	 */
	public static TileHelper getHelper() {
		if (sInstance == null) {
			sInstance = new PipeTiles();
		}
		return sInstance.newHelper();
	}

	public static TileGrid createGrid(int height, int width) {
		if (sInstance == null) {
			sInstance = new PipeTiles();
		}
		return sInstance.newGrid(height, width);
	}

	public class TileHelper {
		private TileHelper() {
		}
	}

	//  Directions: 2 up, 3 up-right, 4 right, 5 down-right, 6 down, 7 down-left, 8 left, 9 up-left.
	public class TileGrid {
		/**
		 * Height and width together bound indexOf, and width must be positive because row and
		 * column divide by it.
		 */
		int height;
		int width;

		private TileGrid(int height, int width) {
			this.height = height;
			this.width = width;
		}

		private int column(int index) {
			return index % width;
		}

		/**
		 * Returns -1 for any cell outside the grid, so callers never receive a wrapped index.
		 */
		private int indexOf(int row, int column) {
			return inBounds(row, column) ? row * width + column : -1;
		}

		private int row(int index) {
			return index / width;
		}

		private boolean inBounds(int row, int column) {
			boolean withinRows;
			boolean withinColumns;

			withinRows = row >= 0 && row < height;
			withinColumns = column >= 0 && column < width;
			return withinRows && withinColumns;
		}

		/**
		 * Only the grid's dimensions are passed on; no cell contents reach MatrixSink here.
		 */
		public void display() {
			MatrixSink.create(height, width).display();
		}

		public int getWidth() {
			return width;
		}

		/**
		 * Moves one cell. An unknown direction gives -1, and so does leaving the grid, because
		 * indexOf checks bounds after the move: with width 4, direction 4 from index 3 reaches
		 * column 4 and returns -1 rather than wrapping to index 4.
		 */
		public int neighbor(int currentIndex, int direction) {
			int row;
			int column;

			row = row(currentIndex);
			column = column(currentIndex);

			if (direction == 2) {
				row -= 1;
			} else if (direction == 4) {
				column += 1;
			} else if (direction == 6) {
				row += 1;
			} else if (direction == 8) {
				column -= 1;
			} else if (direction == 3) {
				row -= 1;
				column += 1;
			} else if (direction == 5) {
				row += 1;
				column += 1;
			} else if (direction == 7) {
				row += 1;
				column -= 1;
			} else if (direction == 9) {
				row -= 1;
				column -= 1;
			} else {
				return -1;
			}
			return indexOf(row, column);
		}

		/**
		 * Like neighbor, but moves steps cells at once: 0 returns the start cell and a negative
		 * count moves the opposite way. With width 5 and height 5, direction 3 for 2 steps from
		 * index 12 (row 2, column 2) reaches row 0, column 4, which is index 4.
		 */
		public int neighborBySteps(int currentIndex, int direction, int steps) {
			int row;
			int column;

			row = row(currentIndex);
			column = column(currentIndex);

			if (direction == 2) {
				row -= steps;
			} else if (direction == 4) {
				column += steps;
			} else if (direction == 6) {
				row += steps;
			} else if (direction == 8) {
				column -= steps;
			} else if (direction == 3) {
				row -= steps;
				column += steps;
			} else if (direction == 5) {
				row += steps;
				column += steps;
			} else if (direction == 7) {
				row += steps;
				column -= steps;
			} else if (direction == 9) {
				row -= steps;
				column -= steps;
			} else {
				return -1;
			}
			return indexOf(row, column);
		}

		/**
		 * EMPTY and any unrecognised code both give an empty string, so the result alone cannot
		 * tell them apart; BLOCKED is the only code drawn as a letter.
		 */
		public String symbolFor(int value) {
			if (value == EMPTY) {
				return "";
			} else if (value == DOT) {
				return "·";
			} else if (value == UP) {
				return PipeBoardFactory.UP_ARROW;
			} else if (value == RIGHT) {
				return PipeBoardFactory.RIGHT_ARROW;
			} else if (value == DOWN) {
				return PipeBoardFactory.DOWN_ARROW;
			} else if (value == LEFT) {
				return PipeBoardFactory.LEFT_ARROW;
			} else if (value == UP_RIGHT) {
				return PipeBoardFactory.UP_RIGHT_ARROW;
			} else if (value == DOWN_RIGHT) {
				return PipeBoardFactory.DOWN_RIGHT_ARROW;
			} else if (value == DOWN_LEFT) {
				return PipeBoardFactory.DOWN_LEFT_ARROW;
			} else if (value == UP_LEFT) {
				return PipeBoardFactory.UP_LEFT_ARROW;
			} else if (value == HEAVY_UP_RIGHT) {
				return PipeBoardFactory.HEAVY_UP_RIGHT;
			} else if (value == HEAVY_DOWN_RIGHT) {
				return PipeBoardFactory.HEAVY_DOWN_RIGHT;
			} else if (value == HEAVY_DOWN_LEFT) {
				return PipeBoardFactory.HEAVY_DOWN_LEFT;
			} else if (value == HEAVY_UP_LEFT) {
				return PipeBoardFactory.HEAVY_UP_LEFT;
			} else if (value == HEAVY_VERTICAL) {
				return PipeBoardFactory.HEAVY_VERTICAL;
			} else if (value == HEAVY_HORIZONTAL) {
				return PipeBoardFactory.HEAVY_HORIZONTAL;
			} else if (value == HEAVY_VERTICAL_RIGHT) {
				return PipeBoardFactory.HEAVY_VERTICAL_RIGHT;
			} else if (value == HEAVY_VERTICAL_LEFT) {
				return PipeBoardFactory.HEAVY_VERTICAL_LEFT;
			} else if (value == HEAVY_UP_HORIZONTAL) {
				return PipeBoardFactory.HEAVY_UP_HORIZONTAL;
			} else if (value == HEAVY_DOWN_HORIZONTAL) {
				return PipeBoardFactory.HEAVY_DOWN_HORIZONTAL;
			} else if (value == HEAVY_CROSS) {
				return PipeBoardFactory.HEAVY_CROSS;
			} else if (value == BLOCKED) {
				return "X";
			} else {
				return "";
			}
		}

		/**
		 * Signed, and positive when the second index lies below the first: with width 4, indices 1
		 * and 9 give 2, while 9 and 1 give -2.
		 */
		public int rowDistance(int firstIndex, int secondIndex) {
			int firstRow;
			int secondRow;

			firstRow = row(firstIndex);
			secondRow = row(secondIndex);
			return secondRow - firstRow;
		}

		public int getHeight() {
			return height;
		}

		/**
		 * An off-grid move still produces a TileMove, with index -1 and the requested direction
		 * kept unchanged.
		 */
		public TileMove neighborAt(int index, int toDirection) {
			int toIndex;

			toIndex = neighbor(index, toDirection);
			return new TileMove(toIndex, toDirection);
		}

		/**
		 * Two or more open sides give a pipe piece, one side gives the arrow pointing that way,
		 * and none gives DOT. All 16 combinations are covered. The sides are given in the order
		 * up, right, down, left.
		 */
		public int layoutCode(boolean north, boolean east, boolean south, boolean west) {
			// For example, north and south open alone give HEAVY_VERTICAL, while north alone gives
			// UP.
			if (north && east && south && west) {
				return HEAVY_CROSS;
			} else if (north && east && south && !west) {
				return HEAVY_VERTICAL_RIGHT;
			} else if (north && east && !south && west) {
				return HEAVY_UP_HORIZONTAL;
			} else if (north && east && !south && !west) {
				return HEAVY_UP_RIGHT;
			} else if (north && !east && south && west) {
				return HEAVY_VERTICAL_LEFT;
			} else if (north && !east && south && !west) {
				return HEAVY_VERTICAL;
			} else if (north && !east && !south && west) {
				return HEAVY_UP_LEFT;
			} else if (north && !east && !south && !west) {
				return UP;
			} else if (!north && east && south && west) {
				return HEAVY_DOWN_HORIZONTAL;
			} else if (!north && east && south && !west) {
				return HEAVY_DOWN_RIGHT;
			} else if (!north && east && !south && west) {
				return HEAVY_HORIZONTAL;
			} else if (!north && east && !south && !west) {
				return RIGHT;
			} else if (!north && !east && south && west) {
				return HEAVY_DOWN_LEFT;
			} else if (!north && !east && south && !west) {
				return DOWN;
			} else if (!north && !east && !south && west) {
				return LEFT;
			} else if (!north && !east && !south && !west) {
				return DOT;
			} else {
				return EMPTY;
			}
		}

		/**
		 * Only right (4) and left (8) are checked, against the last and first column; every other
		 * direction, including up and down, returns false. With width 4, index 7 is in column 3,
		 * so direction 4 gives true.
		 */
		public boolean isAtEdge(int index, int direction) {
			int column;

			column = column(index);

			if (direction == 4) {
				if (width - 1 == column) {
					return true;
				}
			} else if (direction == 8) {
				if (column == 0) {
					return true;
				}
			}
			return false;
		}

	}

	/**
	 * Mutable pair of a cell index and the direction of the move that reached it; the setters let
	 * a caller update one instance in place.
	 */
	public static final class TileMove {
		int index;
		int direction;

		public TileMove(int index, int direction) {
			this.index = index;
			this.direction = direction;
		}

		public int getIndex() {
			return index;
		}

		public int getDirection() {
			return direction;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public void setDirection(int direction) {
			this.direction = direction;
		}
	}

}

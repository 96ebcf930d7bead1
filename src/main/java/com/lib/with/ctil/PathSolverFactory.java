/*
 * Searches a rows-by-columns grid with blocked cells for a path of cells that a caller-supplied
 * Validator accepts. Paths start at a cell, step to any of up to eight unblocked neighbours, and
 * never revisit a cell. All paths of one target length are grown together by pathsFromIndex, and
 * each path that reaches the length is passed to the Validator with state 1. The first accepted
 * path sets found, which stops every loop. A step limit does the same and sets aborted. When a
 * solve ends without an accepted path, or is aborted, the Validator is called once more with state
 * 0 and a null path. Cells must be blocked with setBlocked before calling solveFrom or solveAll.
 */
package com.lib.with.ctil;

import java.util.ArrayList;

public class PathSolverFactory {

    private PathSolverFactory() {}

    public static class Path2 {
        private int start;
        private int length;
        private ArrayList<Integer> path;

        /**
         * length is the target number of cells, including start, and the start cell is always the
         * first entry.
         */
        public Path2(int start, int length) {
            this.path = new ArrayList();
            this.start = start;
            this.path.add(start);
            this.length = length;
        }

        public Path2 append(int index) {
            this.path.add(index);
            return this;
        }

        // Copies all entries of the source except its first and last one
        public void appendInterior(Path2 source) {
            for (int i = 0; i < source.getPath().size(); ++i) {
                if (i != 0 && i != source.getPath().size() - 1) {
                    this.path.add(source.getPath().get(i));
                }
            }

        }

        public ArrayList<Integer> getPath() {
            return this.path;
        }

        public int getLast() {
            return this.path.get(this.path.size() - 1);
        }

        public int getStart() {
            return this.start;
        }

        public int getLength() {
            return this.length;
        }

        public boolean contains(int index) {
            for (int i = 0; i < this.path.size(); ++i) {
                if (this.path.get(i) == index) {
                    return true;
                }
            }

            return false;
        }

        public boolean isComplete() {
            // The path is complete when it holds exactly length cells, counting the start.
            return this.length == this.path.size();
        }

        public void setPath(ArrayList<Integer> path) {
            this.path = path;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public void setLength(int length) {
            this.length = length;
        }
    }

    public static class PathSolver {
        /**
         * Set by an accepted path and also by the step limit; every search loop checks it and
         * stops once it is true.
         */
        private boolean found;
        private int rows;
        private int columns;
        private ArrayList<Path2> paths;
        private static final int MAX_STEPS = 1000;
        /**
         * Counts the complete paths handed to the validator; only the solve methods reset it to
         * zero.
         */
        private int steps;
        private boolean aborted;
        /**
         * One entry per cell in row-major order, 1 for blocked and 0 for free. Its size rows *
         * columns fixes the valid index range.
         */
        private int[] blockedCells;
        private Validator validator;

        private PathSolver(int rows, int columns) {
            this.paths = new ArrayList();
            this.rows = rows;
            this.columns = columns;
            this.blockedCells = new int[rows * columns];
        }

        private void tryPath(Path2 path) {
            // Only complete paths are checked. steps is compared before the increment, so the
            // limit cuts in on the 1002nd complete path. That path's own result is then
            // overridden, because found is forced to true.
            if (!this.found && path.isComplete()) {
                this.found = this.validate(1, path);
                if (this.steps++ > MAX_STEPS) {
                    this.found = true;
                    this.aborted = true;
                }
            }

        }

        private boolean validate(int state, Path2 path) {
            // Without a validator every path is rejected, so the search runs until it is exhausted
            // or hits the step limit.
            return this.validator != null ? this.validator.accept(state, path) : false;
        }

        private int rowOf(int index) {
            return index / this.columns;
        }

        private int columnOf(int index) {
            return index % this.columns;
        }

        private int indexFromRowColumn(int row, int column) {
            // A blocked target yields -1, so moveIndex treats it like a move off the grid.
            return this.isBlockedAt(row, column) ? -1 : row * this.columns + column;
        }

        // Directions are clock positions: 0 up, 3 right, 6 down, 9 left, 1/5/7/11 diagonals
        private int moveIndex(int direction, int index) {
            // The result is -1 when the move leaves the grid or lands on a blocked cell, and also
            // for a direction other than the eight listed. With 3 columns, index 4 (row 1, column
            // 1) in direction 1 gives row 0, column 2, which is index 2.
            int newIndex = -1;
            int row = this.rowOf(index);
            int column = this.columnOf(index);
            if (direction == 0) {
                --row;
                if (row < 0) {
                    return -1;
                }
            } else if (direction == 6) {
                ++row;
                if (row >= this.rows) {
                    return -1;
                }
            } else if (direction == 3) {
                ++column;
                if (column >= this.columns) {
                    return -1;
                }
            } else if (direction == 9) {
                --column;
                if (column < 0) {
                    return -1;
                }
            } else if (direction == 1) {
                --row;
                if (row < 0) {
                    return -1;
                }

                ++column;
                if (column >= this.columns) {
                    return -1;
                }
            } else if (direction == 5) {
                ++row;
                if (row >= this.rows) {
                    return -1;
                }

                ++column;
                if (column >= this.columns) {
                    return -1;
                }
            } else if (direction == 7) {
                ++row;
                if (row >= this.rows) {
                    return -1;
                }

                --column;
                if (column < 0) {
                    return -1;
                }
            } else {
                if (direction != 11) {
                    return newIndex;
                }

                --row;
                if (row < 0) {
                    return -1;
                }

                --column;
                if (column < 0) {
                    return -1;
                }
            }

            newIndex = this.indexFromRowColumn(row, column);
            return newIndex;
        }

        private ArrayList<Integer> surroundingIndices(int index) {
            ArrayList<Integer> output = new ArrayList();
            // A blocked cell has no neighbours. Otherwise the neighbours are listed clockwise from
            // up, and this order decides which branch keeps the original path object and the order
            // in which paths are tried.
            if (this.isBlocked(index)) {
                return output;
            } else {
                this.addMove(output, index, 0);
                this.addMove(output, index, 1);
                this.addMove(output, index, 3);
                this.addMove(output, index, 5);
                this.addMove(output, index, 6);
                this.addMove(output, index, 7);
                this.addMove(output, index, 9);
                this.addMove(output, index, 11);
                return output;
            }
        }

        private boolean isBlocked(int index) {
            // index must be within 0 to rows * columns - 1, or the array access throws
            // ArrayIndexOutOfBoundsException.
            return this.blockedCells[index] == 1;
        }

        private boolean isBlockedAt(int row, int column) {
            return this.blockedCells[row * this.columns + column] == 1;
        }

        // Tries the cells of the lowest startAt rows first, bottom-up
        private void generateAllFromSpan(int startAt, int spanSize) {
            ArrayList<Integer> output = new ArrayList();

            // Start cells are gathered from the bottom row, right to left. The break after row i,
            // once rows - i reaches startAt, keeps only the lowest startAt rows and always at
            // least one row. With 5 rows and startAt 2, rows 4 and 3 are used.
            for (int i = this.rows - 1; i >= 0; --i) {
                for (int j = this.columns - 1; j >= 0; --j) {
                    if (!this.isBlockedAt(i, j)) {
                        output.add(GridFactory.getGrid(this.columns).indexOf(i, j));
                    }
                }

                if (this.rows - i >= startAt) {
                    break;
                }
            }

            for (int i = 0; i < output.size(); ++i) {
                // Each start is tried with lengths 2 to spanSize, shortest first, until a path is
                // accepted or the limit is hit.
                for (int j = 2; j <= spanSize && !this.found; ++j) {
                    this.pathsFrom(output.get(i), j);
                }

                if (this.found) {
                    break;
                }
            }

        }

        private void pathLengths(boolean reverse) {
            int length;
            int index;
            // Lengths grow from 2 up to the total cell count, so shorter paths are always tried
            // before longer ones. For each length every cell is a start, counting up from 0 or,
            // with reverse, down from the last cell.
            for (length = 2; length <= this.rows * this.columns; ++length) {
                if (!reverse) {
                    for (index = 0; index < this.rows * this.columns && !this.found; ++index) {
                        this.pathsFrom(index, length);
                        if (this.found) {
                            break;
                        }
                    }
                } else {
                    for (index = this.rows * this.columns - 1; index >= 0 && !this.found; --index) {
                        this.pathsFrom(index, length);
                    }

                    if (this.found) {
                        break;
                    }
                }
            }

            // aborted is checked on its own because the step limit also sets found. Whatever the
            // validator returns for this state-0 call is ignored.
            if (this.aborted || !this.found) {
                this.validate(0, null);
            }

        }

        private void addMove(ArrayList<Integer> indices, int index, int direction) {
            int newIndex = this.moveIndex(direction, index);
            if (newIndex >= 0) {
                indices.add(newIndex);
            }

        }

        // Extends every path by one step per free neighbour and drops paths that cannot grow
        private void pathsFromIndex() {
            // All paths in a round have the same size, since dead ends are removed and every
            // survivor or copy grows by one cell. Checking the first path therefore tells whether
            // the round is complete. One recursion level is used per added cell, so the depth is
            // length - 1.
            if (!this.found && this.paths.size() > 0 && !this.paths.get(0).isComplete()) {
                // Only the first size entries are extended in this round. Copies added during the
                // loop go to the end of the list and are extended in the next recursive round.
                int size = this.paths.size();
                ArrayList<Integer> counters = new ArrayList();

                for (int i = 0; i < size; ++i) {
                    int counter = 1;
                    Path2 path = this.paths.get(i);
                    ArrayList<Integer> neighbors = this.surroundingIndices(path.getLast());

                    for (int j = 0; j < neighbors.size(); ++j) {
                        Path2 pathCopy;
                        if (!path.contains(neighbors.get(j))) {
                            // The first free neighbour extends the path object itself. counter
                            // then drops to 0, so later neighbours go into new copies, and a
                            // counter still at 1 after the loop marks a dead end.
                            if (counter != 0) {
                                pathCopy = path;
                                pathCopy.append(neighbors.get(j));
                                counter = 0;
                            } else {
                                pathCopy = new Path2(path.getStart(), path.getLength());
                                pathCopy.appendInterior(path);
                                pathCopy.append(neighbors.get(j));
                                this.paths.add(pathCopy);
                            }

                            // Each new extension is checked at once, so an accepted path can end
                            // the round partway through.
                            this.tryPath(pathCopy);
                        }

                        if (this.found) {
                            break;
                        }
                    }

                    if (counter != 0) {
                        counters.add(i);
                    }
                }

                if (counters.size() > 0) {
                    // Dead ends are removed from the highest index down, so the earlier indices in
                    // counters still point at the right paths. For example, counters [1, 3]
                    // removes 3 and then 1.
                    for (int i = this.paths.size() - 1; i >= 0; --i) {
                        for (int k = 0; k < counters.size(); ++k) {
                            if (i == counters.get(k)) {
                                this.paths.remove(i);
                            }
                        }
                    }
                }

                this.pathsFromIndex();
            }

        }

        public PathSolver setBlocked(int index) {
            // No method clears a block, so blocks stay in place for every later solve on this
            // solver.
            this.blockedCells[index] = 1;
            return this;
        }

        public PathSolver solveFrom(int startAt, int spanSize, Validator validator) {
            this.validator = validator;
            // Resetting found, aborted and steps lets one solver be used for several solves.
            this.found = false;
            this.aborted = false;
            this.steps = 0;
            this.generateAllFromSpan(startAt, spanSize);
            // The full reverse search runs only while nothing is found. It also sends the final
            // state-0 call when the span search was aborted or found nothing.
            this.pathLengths(true);
            return this;
        }

        public PathSolver solveAll(boolean reverse, Validator validator) {
            this.validator = validator;
            this.found = false;
            this.aborted = false;
            this.steps = 0;
            this.pathLengths(reverse);
            return this;
        }

        public ArrayList<Path2> pathsFrom(int startAt, int length) {
            // The solver's shared list is replaced on each call. steps is not reset, so repeated
            // direct calls share one step limit. If found is still true from an earlier solve, no
            // growth happens and only the one-cell start path is returned.
            this.paths = new ArrayList();
            if (this.isBlocked(startAt)) {
                return this.paths;
            } else {
                this.paths.add(new Path2(startAt, length));
                this.pathsFromIndex();
                return this.paths;
            }
        }

        public String arrowFor(int number) {
            // Maps the same clock directions that moveIndex uses to arrow characters. Any other
            // number gives "".
            if (number == 0) {
                return "↑";
            } else if (number == 3) {
                return "→";
            } else if (number == 6) {
                return "↓";
            } else if (number == 9) {
                return "←";
            } else if (number == 1) {
                return "↗";
            } else if (number == 5) {
                return "↘";
            } else if (number == 7) {
                return "↙";
            } else {
                return number == 11 ? "↖" : "";
            }
        }

        public boolean isFullyBlocked() {
            // A grid with no cells, where rows or columns is 0, also counts as fully blocked.
            for (int i = 0; i < this.blockedCells.length; ++i) {
                if (this.blockedCells[i] == 0) {
                    return false;
                }
            }

            return true;
        }

        // state is 1 for a complete path, 0 when the search ends without a result or is aborted
        public interface Validator {
            /**
             * Only the result of a state-1 call matters: true stops the search with that path as
             * the answer.
             */
            boolean accept(int state, Path2 path);
        }
    }

    public static PathSolver create(int rows, int columns) {
        // Each call builds a new solver with every cell free, and nothing is shared between
        // solvers.
        return new PathSolver(rows, columns);
    }
}

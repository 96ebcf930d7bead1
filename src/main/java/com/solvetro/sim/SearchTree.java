/*
 * Breadth-first search over board states. getSearch hands out a new Search bound to one shared
 * SearchTree, which the inner classes need as their enclosing instance. search seeds the frontier
 * with one Path2 holding a State built from the board tiles and a starting Maze.Cell. expand then
 * grows the frontier level by level: it moves paths whose outcomeCode is 1 into results and
 * extends paths coded 0 by each move that State.nextMoves offers. Path2.extend and State.copy copy
 * states, so sibling paths do not share tile lists. Callers read the outcome through getResults,
 * getFirstPath or publish.
 */
package com.solvetro.sim;

import com.solvetro.game.TileBoard;
import com.lib.with.ctil.CsvListFactory;
import com.lib.with.ctil.MatrixSink;
import com.lib.with.util.Logger;
import com.lib.with.util.StringMatcher;

import java.util.ArrayList;

public class SearchTree {

    private static final int START_DEPTH = 0;
    private static SearchTree instance;

    private SearchTree() {
    }

    private Search createSearch() {
        return new Search();
    }

    /**
     * Creates the single enclosing SearchTree on first use. Each call still returns a new Search
     * with an empty frontier and empty results.
     */
    public static Search getSearch() {
        if (instance == null) {
            instance = new SearchTree();
        }
        return instance.createSearch();
    }

    public class Search {

        boolean expandAll = false;
        /**
         * Holds the paths of the current depth. expand replaces it with the next level whenever
         * that level is non-empty.
         */
        ArrayList<Path2> frontier;
        /**
         * Holds paths whose outcomeCode was 1, in the order expand found them.
         */
        ArrayList<Path2> results;
        boolean stopAtFirst;
        ArrayList<TileBoard.Tile> boardCells;

        private Search() {
            frontier = new ArrayList<>();
            results = new ArrayList<>();
        }

        /**
         * Processes one level and then recurses for the next, so each depth costs a stack frame.
         * Paths coded 1 go to results; with stopAtFirst, the next level is discarded and the loop
         * stops. Paths coded 0 get one child per next move, and any other code drops the path.
         * Once the next level holds more than 50 paths, the rest of the current level is skipped,
         * which caps the width. The search ends when a level produces no children, and frontier
         * then keeps the last non-empty level.
         */
        private void expand() {
            if (frontier.size() <= 0) {return;}
            ArrayList<Path2> frontier2 = new ArrayList<>();
            for (int i=0; i<frontier.size(); i++) {
                Path2 path = frontier.get(i);
                if (path.outcomeCode() == 1) {
                    results.add(path);
                    if (stopAtFirst == true) {
                        frontier2.clear();
                        break;
                    }
                }
                else
                if (path.outcomeCode() == 0) {
                    State state = path.lastState();
                    ArrayList<Maze.Cell> cells = state.nextMoves();
                    for (int j=0; j<cells.size(); j++) {
                        Maze.Cell cell = cells.get(j);
                        Path2 path2 = path.extend(cell);
                        frontier2.add(path2);
                    }
                }
                if (frontier2.size() > 50) {
                    break;
                }
            }
            // An empty next level ends the recursion, including one cleared by stopAtFirst.
            if (frontier2.size() > 0) {
                this.frontier = frontier2;
                if (this.expandAll == true) {
                    for (int i = 0; i < this.frontier.size(); i++) {
                        Path2 path = this.frontier.get(i);
                        path.log();
                    }
                }
                expand();
            }
        }


        public Search setBoardCells(ArrayList<TileBoard.Tile> boardCells) {
            this.boardCells = boardCells;
            return this;
        }


        /**
         * setBoardCells must be called first, because State's constructor walks boardCells. The
         * seed cell uses index 59 for both origin and current position, with way 0.
         */
        public Search search(boolean stopAtFirst) {
            this.stopAtFirst = stopAtFirst;
            this.results = new ArrayList<>();
            Maze.Cell maze = new Maze.Cell(59, 0);
            SearchTree.State state = new State(this.boardCells, maze);
            SearchTree.Path2 path = new SearchTree.Path2().addState(state);
            this.frontier.add(path);
            expand();
            return this;
        }

        public ArrayList<Path2> getResults() {
            return results;
        }

        /**
         * Returns an empty string when nothing was found. Otherwise it returns the first result's
         * list of origin indexes.
         */
        public String getFirstPath() {
            String path = "";
            if (results.size() > 0) {
                path = results.get(0).describe();
            }
            return path;
        }

        /**
         * Returns whether any result exists. subReport only adds debug logging of each result's
         * states.
         */
        public boolean publish(boolean subReport) {
            boolean detected = results.size() > 0;
            if (detected) {
                if (subReport == true) {
                    for (int i = 0; i < this.results.size(); i++) {
                        Path2 path2 = this.results.get(i);
                        path2.log();
                    }
                }
                return true;
            }
            return false;
        }
    }


    public class State {
        ArrayList<TileBoard.Tile> cells;
        Maze.Cell position;

        /**
         * Copies every tile and the position, so later changes to the board list or to the
         * caller's cell do not reach this state.
         */
        public State(ArrayList<TileBoard.Tile> boardCells, Maze.Cell position) {
            this.cells = new ArrayList<>();
            for (int i = 0; i < boardCells.size(); i++) {
                TileBoard.Tile cell = boardCells.get(i);
                TileBoard.Tile tile = cell.copy();
                this.cells.add(tile);
            }
            this.position = position.copy();
        }

        private Maze.Cell cellAt(int way0369) {
            return null;
        }

        public Maze.Cell getPosition() {
            return position;
        }

        /**
         * Queries the four orthogonal way codes in the order 0, 3, 6, 9 and keeps only the
         * non-null cells, so children in expand follow that order.
         */
        public ArrayList<Maze.Cell> nextMoves() {
            ArrayList<Maze.Cell> cells = new ArrayList<>();
            Maze.Cell cell0 = cellAt(0);
            if (cell0 != null) {
                cells.add(cell0);
            }
            Maze.Cell cell3 = cellAt(3);
            if (cell3 != null) {
                cells.add(cell3);
            }
            Maze.Cell cell6 = cellAt(6);
            if (cell6 != null) {
                cells.add(cell6);
            }
            Maze.Cell cell9 = cellAt(9);
            if (cell9 != null) {
                cells.add(cell9);
            }
            return cells;
        }


        /**
         * Gives origin, current index and direction as CSV text. outcomeCode compares states by
         * this string, so two states with the same position match even if their tiles differ.
         */
        public String describe() {
            CsvListFactory.CsvList list = CsvListFactory.empty();
            list.add(position.getX() + "");
            list.add(position.getY() + "");
            list.add(position.getDir() + "");
            return list.getText();
        }

        public State copy() {
            State state = new State(cells, position);
            return state;
        }


        public String describeFull() {
            ArrayList<String> rows = new ArrayList<>();
            for (int yNow = 0; yNow < cells.size(); yNow++) {
            }
            String describe = MatrixSink.of(10, 7).toText(rows);
            describe +=
                    "Actor => grixFrom: " + position.getX() + " grixNow: " + position.getY() + " way0369: " + position.getDir();
            return describe;
        }


        public boolean isComplete() {
            for (int i = 0; i < cells.size(); i++) {
            }
            return false;
        }

        /**
         * cells.get throws if the move's x is not a tile index. The move object itself becomes the
         * position, without a copy.
         */
        public void advance(Maze.Cell move) {
            TileBoard.Tile cell = cells.get(move.getX());
            position = move;
        }

    }

    public class Path2 {

        ArrayList<State> states;

        public Path2() {
            states = new ArrayList<>();
        }

        public Path2 addState(State state) {
            this.states.add(state);
            return this;
        }


        public void log() {
            for (int i = 0; i < this.states.size(); i++) {
                State state = this.states.get(i);
                Logger.debug("=========> i",i);
                Logger.debug(state.describeFull());
            }
        }

        /**
         * Builds a new path from copies of every existing state plus a copy of the last state
         * advanced by move. This path is left untouched, so several moves can extend the same
         * parent.
         */
        public Path2 extend(Maze.Cell move) {
            State last = lastState().copy();
            last.advance(move);
            Path2 path2 = new Path2();
            ArrayList<State> arrayList = new ArrayList<>();
            for (int i = 0; i < this.states.size(); i++) {
                State state = this.states.get(i).copy();
                arrayList.add(state);
            }
            arrayList.add(last);
            path2.setStates(arrayList);
            return path2;
        }

        /**
         * Returns 1 when the last state is not complete. When it is complete, returns 2 if the
         * states at any two different indexes describe the same, and 0 otherwise. The pairwise
         * scan is quadratic in path length.
         */
        public int outcomeCode() {
            // 2 when a state repeats within a complete path
            State lastState = lastState();
            if (lastState.isComplete() == true) {
                for (int i = 0; i < this.states.size(); i++) {
                    int loops = 0;
                    for (int j = 0; j < this.states.size(); j++) {
                        if (i != j) {
                            State state1 = this.states.get(i);
                            State state2 = this.states.get(j);
                            if (StringMatcher.equalsNonEmpty(state1.describe(), state2.describe())) {
                                loops++;
                            }
                        }
                    }
                    if (loops > 0) {
                        return 2;
                    }
                }
                return 0;
            }
            return 1;
        }

        /**
         * Throws on a path with no states. Paths built by search and extend hold at least one.
         */
        public State lastState() {
            return states.get(states.size() - 1);
        }


        /**
         * Starts at index 1, so the seed state is left out and the list gives the origin index of
         * each later move.
         */
        public String describe() {
            CsvListFactory.CsvList list = CsvListFactory.empty();
            for (int i = 1; i < this.states.size(); i++) {
                State state = this.states.get(i);
                list.add(state.getPosition().getX() + "");
            }
            return list.getText();
        }

        public void setStates(ArrayList<State> arrayList) {
            this.states = arrayList;
        }

    }
}

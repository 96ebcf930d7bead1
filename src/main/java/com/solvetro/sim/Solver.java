/*
 * Collects the board cells, over rows 0 to 9 and columns 0 to 6, that pass a directional test
 * against a set of target indexes. getBoard returns a new Board bound to one shared Solver.
 * parseTargets or setTargets fills targets, computeReachable then tests every cell with isCovered,
 * and getReachable returns the list. A cell passes when WayGrid gives way 6 from it to some target
 * and way 0 to some target, or way 9 to one and way 3 to one.
 */
package com.solvetro.sim;

import com.solvetro.game.TileBoard;
import com.lib.with.ctil.GridFactory;
import com.lib.with.ctil.IntListFactory;
import com.lib.with.ctil.WayGrid;

import java.util.ArrayList;

public class Solver {
    private static Solver instance;

    private Solver() {
    }

    private Board createBoard() {
        return new Board();
    }

    public static Board getBoard() {
        if (instance == null) {
            instance = new Solver();
        }
        return instance.createBoard();
    }


    public class Board {

        ArrayList<Integer> reachable;
        ArrayList<Integer> targets;

        private Board() {}

        /**
         * Equal indexes match for any way code, so a target passes its own checks.
         */
        private boolean matches(int actorIndex, int targetIndex, int wayCode) {
            if (actorIndex == targetIndex) {
                return true;
            }
            if (wayCode == WayGrid.create(10, 7).wayBetween(actorIndex, targetIndex)) {
                return true;
            }
            return false;
        }

        /**
         * Each pass stops at the first target that matches the first way code, then needs any
         * target to match the paired code. A cell that is itself a target passes the first pass,
         * since it matches itself in both loops. targets must be non-null.
         */
        private boolean isCovered(int xNow) {
            int way0369 = 6;
            for (int i = 0; i < targets.size(); i++) {
                int grixFrom = targets.get(i);
                boolean targeted = matches(xNow, grixFrom, way0369);
                if (targeted == true) {
                    for (int j = 0; j < targets.size(); j++) {
                        int grixNow = targets.get(j);
                        targeted = matches(xNow, grixNow, 0);
                        if (targeted == true) {return true;}
                    }
                    break;
                }
            }
            way0369 = 9;
            for (int i = 0; i < targets.size(); i++) {
                int grixFrom = targets.get(i);
                boolean targeted = matches(xNow, grixFrom, way0369);
                if (targeted == true) {
                    for (int j = 0; j < targets.size(); j++) {
                        int grixNow = targets.get(j);
                        targeted = matches(xNow, grixNow, 3);
                        if (targeted == true) {return true;}
                    }
                    break;
                }
            }
            return false;
        }


        /**
         * Each list position whose value is above 0 becomes a target index. For example, values
         * 0,3,0,1 give targets [1,3].
         */
        public Board parseTargets(String itemGridTableString) {
            ArrayList<Integer> intGrids = IntListFactory.fromString(itemGridTableString).toIntList();
            targets = new ArrayList<>();
            for (int i = 0; i < intGrids.size(); i++) {
                int strength = intGrids.get(i);
                if (strength > 0) {
                    targets.add(i);
                }
            }
            return this;
        }

        public Board setTargets(ArrayList<TileBoard.Tile> tiles) {
            targets = new ArrayList<>();
            for (int i = 0; i < tiles.size(); i++) {
            }
            return this;
        }

        /**
         * Scans from the last row and column back to 0, so reachable lists indexes in descending
         * grid order. targets must be set first.
         */
        public Board computeReachable() {
            reachable = new ArrayList<>();
            for (int yNow = 9; yNow >= 0; yNow--) {
                for (int xNow = 6; xNow >= 0; xNow--) {
                    int grixNow = GridFactory.getGrid(7).indexOf(yNow, xNow);
                    if (isCovered(grixNow) == true) {
                        reachable.add(grixNow);
                    }
                }
            }
            return this;
        }

        /**
         * Null until computeReachable has run.
         */
        public ArrayList<Integer> getReachable() {
            return reachable;
        }
    }
}

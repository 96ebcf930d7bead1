/*
 * Runs a CrossSolverFactory solver over a text pattern on a grid of rows by cols. Each get returns
 * a new LookupQuery. After setText, show, firstMatch and display each build and run a new solver,
 * so nothing is cached between calls. show saves solutions, firstMatch returns the best solution's
 * description or null, and display logs that description.
 */
package com.lib.kor.word;

import com.lib.with.cross.CrossGeneratorFactory;
import com.lib.with.cross.CrossSolverFactory;
import com.lib.with.test.Logger;

public class WordLookup {

    private static WordLookup instance;

    private WordLookup() {
    }

    private LookupQuery create(int rows, int cols) {
        return new LookupQuery(rows, cols);
    }

    /**
     * The two arguments are passed unchanged as the solver's rows and cols. Each call returns a
     * new LookupQuery.
     */
    public static LookupQuery get(int rows, int cols) {
        if (instance == null) {
            instance = new WordLookup();
        }
        return instance.create(rows, cols);
    }

/**
 * Class WordLookup.LookupQuery
 */
    public class LookupQuery {

        /**
         * Used as the solver pattern, so setText must be called before show, firstMatch or
         * display.
         */
        String text;

        int rows, cols;

        /**
         * Starts true and nothing here changes it; it is the flag that show passes to save and
         * saveSolutions.
         */
        boolean enabled = true;

        private LookupQuery(int rows, int cols) {
            this.rows = rows;
            this.cols = cols;
        }

        public LookupQuery setText(String text) {
            this.text = text;
            return this;
        }

        /**
         * With asNumbers true, only the best solution is saved, and only if one exists; otherwise
         * every solution of the solver is saved.
         */
        public LookupQuery show(boolean asNumbers) {
            if (asNumbers) {
                CrossGeneratorFactory.CrossSolution best = CrossSolverFactory.getSolver(rows, cols).setPattern(text).generate().getBest();
                if (best != null)
                    best.save(enabled);
            } else {
                CrossSolverFactory.CrossSolver solver = CrossSolverFactory.getSolver(rows, cols).setPattern(text).generate();
                solver.getBest();
                solver.saveSolutions(enabled);
            }
            return this;
        }

        /**
         * Returns null when the solver has no best solution; asText only decides whether that
         * solution is also saved.
         */
        public String firstMatch(boolean asText) {
            CrossGeneratorFactory.CrossSolution solution = CrossSolverFactory.getSolver(rows, cols).setPattern(text).generate().getBest();
            if (solution != null) {
                if (asText)
                    solution.save(true);
                return solution.describe();
            }
            return null;
        }

        public void display(boolean binHexa) {
            CrossGeneratorFactory.CrossSolution solution = CrossSolverFactory.getSolver(rows, cols).setPattern(text).generate().getBest();
            if (solution != null) {
                if (binHexa)
                    solution.save(true);
                // Every '/' in the description becomes ',', so "a/b" is logged as "a,b".
                Logger.d(solution.describe().replace("/", ","));
            }
        }

    }

}

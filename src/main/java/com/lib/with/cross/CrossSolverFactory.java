/*
 * Fits a given list of words onto a grid one word at a time, branching over every spot where each
 * word can go. parsePattern or setPattern splits a pattern into words, and generate seeds one
 * solution per place the first word fits. expand adds each following word only where the strict
 * placement check and the letters already on the grid allow, consuming the word list as it goes.
 * Solutions that place every word land in finished. getBest drops those whose grid reads
 * differently from the placed words and picks the one ranked first by edge margins.
 */
package com.lib.with.cross;

import com.lib.with.ctil.CsvListFactory;
import com.lib.with.ctil.GridFactory;
import com.lib.with.ctil.WordSorter;
import com.lib.with.util.ListWrapper;
import com.lib.with.util.Logger;
import com.lib.with.util.StringChecks;
import com.lib.with.util.StringComparisonUtil;
import com.lib.with.util.StringMatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CrossSolverFactory {

    private static CrossSolverFactory instance = null;

    private CrossSolverFactory() {

    }

    private CrossSolver create(int rows,int cols) {
        return new CrossSolver(rows,cols);
    }

    public static CrossSolver getSolver(int rows,int cols) {
        if (instance==null) instance = new CrossSolverFactory();
        return instance.create(rows,cols);
    }

    public class CrossSolver {

        int rows;
        int cols;
        int wordCount;

        /**
         * Words still to be placed; generate and expand remove from the front, so a run consumes
         * the list.
         */
        ArrayList<String> words;

        ArrayList<CrossGeneratorFactory.CrossSolution> finished;
        /**
         * solutions is the level being grown, and finished receives copies once every word is
         * placed.
         */
        ArrayList<CrossGeneratorFactory.CrossSolution> solutions;
        String pattern;
        /**
         * Set only by parsePattern, from the first and last word after its sort.
         */
        int firstLength;
        int lastLength;

        private CrossSolver(int rows,int cols) {
            this.rows = rows;
            this.cols = cols;
        }

        /**
         * The WordSorter result is re-sorted through ListWrapper with false, and that final order
         * decides which word is placed first. An empty word list makes get(0) throw.
         */
        public CrossSolver parsePattern(String pattern) {

            this.pattern = pattern;

            words = WordSorter.forText(pattern).sortedWords();
            words = ListWrapper.wrap(words).toSortedList(false);

            firstLength = words.get(0).length();
            lastLength = words.get(words.size()-1).length();
            wordCount = words.size();

            return this;
        }

        public CrossSolver setPattern(String pattern) {

            this.pattern = pattern;

            // Keeps WordSorter's order and leaves firstLength and lastLength unchanged.
            words = WordSorter.forText(pattern).sortedWords();
            wordCount = words.size();

            return this;
        }

        /**
         * Logs the finished count at error and debug level before and after saving each finished
         * solution.
         */
        public void saveSolutions(boolean save) {
            ArrayList<CrossGeneratorFactory.CrossSolution> solutions = getFinished();
            Logger.error("Count: "+solutions.size());
            com.lib.with.util.Logger.debug("Count: "+solutions.size());

            for (int i = 0; i < solutions.size(); i++) {
                solutions.get(i).save(save);
            }

            Logger.error("Count: "+solutions.size());
            com.lib.with.util.Logger.debug("Count: "+solutions.size());
        }

        public void expand() {

            // With no words left there is nothing to add, and finished keeps whatever it holds.
            if (words.size()==0) return;

            ArrayList<CrossGeneratorFactory.CrossSolution> evolved = new ArrayList<>();
            if (solutions.size() > 0) {

                for (int i = 0; i < solutions.size(); i++) {
                    // Only the word at the front is tried, at every place WordFactory matches it
                    // from any cell.
                    ArrayList<WordFactory.Word> candidates = findWords(solutions.get(i),words.get(0));

                    for (int j = 0; j < candidates.size(); j++) {

                        // The strict check also requires each covered cell to be empty or hold the
                        // same letter, so crossing words must share letters.
                        if(solutions.get(i).isPlaceableStrict(candidates.get(j))) {
                            // Letters are applied to each new copy so that the next word is
                            // checked against them.
                            evolved.add(solutions.get(i).copy().addWord(candidates.get(j)).applyWords().applyValues());
                        }
                    }
                }
            }
            // The word is consumed even when no solution could take it.
            words.remove(0);
            // If no solution grows, the run ends with finished empty and the remaining words
            // unplaced.
            if (evolved.size() > 0) {
                solutions = evolved;
                if (words.size() > 0) {
                    // Recursion goes one level deeper for each remaining word.
                    expand();
                }
                else {
                    for (int i = 0; i < solutions.size(); i++) {
                        finished.add(solutions.get(i).copy());
                    }
                }
            }
        }

        // true when the words read from the grid differ from the placed words
        private boolean isRedundant(int index) {

            ArrayList<String> wordsList = new ArrayList<>();

            String word = "";
            int line = 0;
            // rows
            for (int i = 0; i < finished.get(index).getCells().size(); i++) {
                CellGridFactory.Cell cell = finished.get(index).getCells().get(i);
                int row = GridFactory.getGrid(cols).rowOf(i);
                int col = GridFactory.getGrid(cols).columnOf(i);
                // Rows are read in cell-list order. A run of letters ends at a blank cell or the
                // last column, and a new row starts a fresh run with its first cell.
                if (line != row) {
                    if (StringChecks.isNotEmpty(cell.getLetter())) {
                        word = cell.getLetter();
                        line = row;
                    }
                    else {
                        if (StringChecks.isNotEmpty("")) {
                            wordsList.add("");
                        }
                        word = "";
                        line = row;
                    }
                }
                else {
                    if (StringChecks.isNotEmpty(cell.getLetter())) {
                        word+=cell.getLetter();
                        if (col==cols-1) {
                            wordsList.add(word);
                            word = "";
                        }
                    }
                    else {
                        if (StringChecks.isNotEmpty(word)) {
                            wordsList.add(word);
                        }
                        word = "";
                    }
                }
            }


            word = "";

            // Each column is read along the indices GridFactory gives for it, with the same run
            // rules as rows.
            for (int j = 0; j < cols; j++) {
                // cols
                ArrayList<Integer> cellIndexes = GridFactory.getGrid(cols).columnIndices(rows, j);
                for (int k = 0; k < cellIndexes.size(); k++) {
                    CellGridFactory.Cell cell = finished.get(index).getCells().get(cellIndexes.get(k));
                    if (StringChecks.isNotEmpty(cell.getLetter())) {
                        word+=cell.getLetter();
                        if (k==cellIndexes.size()-1) {
                            wordsList.add(word);
                            word = "";
                        }
                    }
                    else {
                        if (StringChecks.isNotEmpty(word)) {
                            wordsList.add(word);
                        }
                        word = "";
                    }
                }
            }

            // Runs of one letter are dropped, so a letter that belongs only to a word in the other
            // direction is not read as a word; iterating from the end keeps later indices valid
            // while removing.
            for (int i = wordsList.size()-1; i >= 0; i--) {
                if (wordsList.get(i).length()==1) {
                    wordsList.remove(i);
                }
            }

            wordsList = ListWrapper.wrap(wordsList).getList();
            String newWords = CsvListFactory.fromItems(wordsList).getText();

            // The placed words come from the first finished solution and are joined the same way
            // before the two texts are compared.
            ArrayList<String> originalWordsList = ListWrapper.wrap(CsvListFactory.parse(finished.get(0).getWordsText()).getItems()).getList();
            String originalWords = CsvListFactory.fromItems(originalWordsList).getText();

            if(!StringMatcher.matchStrings(newWords,originalWords)) {
                return true;
            }

            return false;
        }

        public CrossGeneratorFactory.CrossSolution getBest() {
            if (finished.size() == 0) return null;

            // Scores are computed first because copies carry minScore and maxScore as zero.
            for (int i = 0; i < finished.size(); i++) {
                finished.get(i).computeRange();
            }

            // Removing from the end keeps the lower indices valid for the next isRedundant call.
            for (int i = finished.size()-1; i >= 0; i--) {
                if (isRedundant(i)) {
                    finished.remove(i);
                }
            }

            // Collections.sort is stable, so the later sort by minScore keeps the maxScore order
            // among equal minScores. The result is ordered by minScore, with ties ordered by
            // maxScore, in the direction compareValues gives.
            Collections.sort(finished, new Comparator<CrossGeneratorFactory.CrossSolution>() {
                @Override
                public int compare(CrossGeneratorFactory.CrossSolution solution, CrossGeneratorFactory.CrossSolution solution2) {
                    return StringComparisonUtil.compareValues(solution.getMaxScore(), solution2.getMaxScore()).toInt();
                }
            });

            Collections.sort(finished, new Comparator<CrossGeneratorFactory.CrossSolution>() {
                @Override
                public int compare(CrossGeneratorFactory.CrossSolution solution, CrossGeneratorFactory.CrossSolution solution2) {
                    return StringComparisonUtil.compareValues(solution.getMinScore(), solution2.getMinScore()).toInt();
                }
            });

            // Filtering may have removed every solution, so emptiness is checked again.
            if (finished.size() == 0) return null;
            return finished.get(0);
        }

        public ArrayList<CrossGeneratorFactory.CrossSolution> getFinished() {
            return finished;
        }

        /**
         * A pattern must be set first. The word list is consumed, so running again needs the
         * pattern set again. Seeds come from the empty solution, so the first word may go anywhere
         * WordFactory allows.
         */
        public CrossSolver generate() {

            solutions = new ArrayList<>();
            finished = new ArrayList<>();

            CrossGeneratorFactory.CrossSolution solution = new CrossGeneratorFactory.CrossSolution(rows,cols);

            // seed solutions

            ArrayList<WordFactory.Word> seedWords = findWords(solution,words.get(0));
            // Each seed gets its own copy, with its word index and letters applied.
            for (int j = 0; j < seedWords.size(); j++) {
                solutions.add(solution.copy().addWord(seedWords.get(j)));
                solutions.get(solutions.size() - 1).applyWords().applyValues();
            }
            words.remove(0);
            expand();

            return this;
        }

        /**
         * Collects, over all cells, every placement WordFactory matches for candidate at that
         * cell's position; null results are skipped and duplicates are kept.
         */
        private ArrayList<WordFactory.Word> findWords(CrossGeneratorFactory.CrossSolution solution, String candidate) {

            ArrayList<WordFactory.Word> found = new ArrayList<>();

            ArrayList<CellGridFactory.Cell> cells = solution.getCells();

            for (int i = 0; i < cells.size(); i++) {
                ArrayList<WordFactory.Word> cellResults = WordFactory.getFactory(rows,cols).wordsMatching(cells.get(i).getPosition(),candidate);

                if (cellResults!=null) {
                    found.addAll(cellResults);
                }
            }
            return found;
        }
    }

}

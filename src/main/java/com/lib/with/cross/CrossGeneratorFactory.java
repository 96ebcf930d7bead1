/*
 * Builds crossword layouts: CrossGenerator grows candidate solutions by placing words on a grid,
 * and CrossSolution holds one layout's cells and placed words. generate seeds one candidate per
 * word WordFactory offers at each cell, for each length in the range set by setRange. expand then
 * adds one word per level from that pool until maxDepth words are placed, trimming the candidate
 * count by random removal. A solution is copied whenever it grows, so each candidate owns its
 * cells and words. Finished solutions can be logged, scored by their margin to the grid edge and
 * written through MatrixSink.
 */
package com.lib.with.cross;

import com.lib.with.ctil.CsvListFactory;
import com.lib.with.ctil.MatrixSink;
import com.lib.with.ctil.Words;
import com.lib.with.grid.GridCell;
import com.lib.with.grid.SquareFactory;
import com.lib.with.util.Logger;
import com.lib.with.util.PercentCalculator;
import com.lib.with.util.RandomUtil;
import com.lib.with.util.StringChecks;
import com.lib.with.util.StringMatcher;

import java.util.ArrayList;

public class CrossGeneratorFactory {

    private static CrossGeneratorFactory instance = null;

    private CrossGeneratorFactory() {

    }

    private CrossGenerator create(int rows,int cols) {
        return new CrossGenerator(rows,cols);
    }

    public static CrossGenerator getGenerator(int rows,int cols) {
        if (instance==null) instance = new CrossGeneratorFactory();
        return instance.create(rows,cols);
    }

    public static class CrossSolution {
        /**
         * Cells start as a new grid from CellGridFactory. Words are kept in placement order, and a
         * word's index in that list is what applyWords writes into its cells.
         */
        ArrayList<CellGridFactory.Cell> cells;
        int rows;
        int cols;
        ArrayList<WordFactory.Word> words;
        /**
         * Set only by computeRange; copy does not carry them over.
         */
        int minScore;
        int maxScore;

        public CrossSolution(int rows, int cols) {
            this.rows = rows;
            this.cols = cols;
            words = new ArrayList<>();
            cells = CellGridFactory.getGrid(rows,cols).getCells();
        }

        public CrossSolution addWord(WordFactory.Word word) {
            words.add(word);
            return this;
        }

        /**
         * Finds the bounding box of the cells holding a letter, then takes the smaller gap across
         * (left or right) and the smaller gap down (top or bottom). minScore is the smaller of
         * those two gaps and maxScore the larger.
         */
        public void computeRange() {
            ArrayList<Integer> positions = new ArrayList<>();
            for (int i = 0; i < cells.size(); i++) {
                if (StringChecks.isNotEmpty(cells.get(i).getLetter())) {
                    positions.add(cells.get(i).getPosition());
                }
            }
            // 1000 and -1 act as bounds no cell can reach. With no letters at all, the scores come
            // out as cols+1 and rows+1, ordered by size.
            int left = 1000;
            int right = -1;
            int top = 1000;
            int bottom = -1;

            for (int i = 0; i < positions.size(); i++) {
                GridCell square = SquareFactory.createSquare(rows,cols,positions.get(i)).getCell();
                int col = square.getCol();
                int row = square.getRow();
                if (col < left) left = col;
                if (col > right) right = col;
                if (row < top) top = row;
                if (row > bottom) bottom = row;
            }

            // smallest horizontal and vertical margin around the filled cells
            int[] spacings = new int[4];
            spacings[0] = left;
            // The right and bottom gaps are cols - right and rows - bottom. Example: 10 columns
            // and 8 rows with letters in columns 2 to 6 and rows 1 to 3 give gaps 2 and 4 across
            // and 1 and 5 down, so minScore is 1 and maxScore is 2.
            spacings[1] = cols - right;
            spacings[2] = top;
            spacings[3] = rows - bottom;

            if (spacings[0] > spacings[1]) spacings[0] = spacings[1];
            if (spacings[2] > spacings[3]) spacings[2] = spacings[3];

            if (spacings[0] > spacings[2]) {
                minScore = spacings[2];
                maxScore = spacings[0];
            }
            else {
                minScore = spacings[0];
                maxScore = spacings[2];
            }
        }

        public int getMinScore() {
            return minScore;
        }

        public int getMaxScore() {
            return maxScore;
        }

        public void save(boolean save) {

            // The description is logged at warn and at debug level on every call; only the
            // MatrixSink write depends on save.
            Logger.warn(describe());
            com.lib.with.util.Logger.debug(describe());

            if(save) {
                // Writes each cell's word-index text together with its letter, or "--" for a cell
                // without a letter, in cell-list order.
                MatrixSink.getSink(rows, cols).write(getCellStrings(), getCellValues());
            }
        }

        public String describe() {
            CsvListFactory.CsvList list = CsvListFactory.empty();
            CsvListFactory.CsvList wordPositions = CsvListFactory.empty();
            for (int i = 0; i < words.size(); i++) {
                CsvListFactory.CsvList positions = CsvListFactory.empty();
                for (int j = 0; j < words.get(i).getPositions().size(); j++) {
                    positions.add(words.get(i).getPositions().get(j) + "");
                }
                // Commas in each word's position text become slashes before it joins the outer
                // list. The result is the word texts, a tab, then each word's positions.
                wordPositions.add(positions.getText().replace(",", "/"));
                list.add(words.get(i).getText());
            }
            return list.getText() + "\t" + wordPositions.getText();
        }

        /**
         * Writes each word's letters into the cells at its positions, letter j going to position
         * j. A cell shared by two words ends with the later word's letter; when placement went
         * through fitsWord, those letters already agree.
         */
        public CrossSolution applyValues() {
            for (int i = 0; i < words.size(); i++) {
                ArrayList<Integer> positions = words.get(i).getPositions();
                for (int j = 0; j < positions.size(); j++) {
                    // Positions are matched against each cell's position value, not its list
                    // index, so each letter costs a scan of all cells.
                    for (int n = 0; n < cells.size(); n++) {
                        if (cells.get(n).getPosition() == positions.get(j)) {
                            cells.get(n).setLetter(Words.of(words.get(i).getText()).letterAt(j));
                        }
                    }
                }
            }
            return this;
        }

        public CrossSolution applyWords() {
            // Clearing every cell first makes the update calls below replay all words from
            // scratch, so the first two words covering a cell, in list order, decide its text.
            for (int i = 0; i < cells.size(); i++) {
                cells.get(i).reset();
            }
            for (int i = 0; i < words.size(); i++) {
                ArrayList<Integer> positions = words.get(i).getPositions();
                for (int j = 0; j < positions.size(); j++) {
                    for (int n = 0; n < cells.size(); n++) {
                        if (cells.get(n).getPosition() == positions.get(j)) {
                            // A cell covered by words 1 and then 4 first reads "1" followed by
                            // word 1's first part, then "14"; its slot is that of the last word
                            // covering it.
                            cells.get(n).update(i+"",words.get(i).getFirstPart(),words.get(i).getSlot());
                        }
                    }
                }
            }
            return this;
        }

        public CrossSolution copy() {
            // The constructor builds a grid that setCells immediately replaces with copies of each
            // cell, and the words are copied through Word.copy. minScore and maxScore stay zero
            // until computeRange is run on the copy.
            CrossSolution copy = new CrossSolution(rows,cols);
            ArrayList<CellGridFactory.Cell> copyCells = new ArrayList<>();
            for (int i = 0; i < cells.size(); i++) {
                copyCells.add(cells.get(i).copy());
            }
            copy.setCells(copyCells);

            ArrayList<WordFactory.Word> copyWords = new ArrayList<>();
            for (int i = 0; i < words.size(); i++) {
                copyWords.add(words.get(i).copy());
            }
            copy.setWords(copyWords);
            return copy;
        }

        public int getRows() {
            return rows;
        }

        public int getCols() {
            return cols;
        }



        public String getWordsText() {
            CsvListFactory.CsvList list = CsvListFactory.empty();
            for (int i = 0; i < words.size(); i++) {
                list.add(words.get(i).getText());
            }
            return list.getText();
        }

        public ArrayList<CellGridFactory.Cell> getCells() {
            return cells;
        }

        public ArrayList<String> getCellValues() {
            ArrayList<String> values = new ArrayList<>();
            for (int i = 0; i < cells.size(); i++) {
                // Cells without a letter read "--", matching the untouched text of getCellStrings.
                values.add(StringChecks.isNotEmpty(cells.get(i).getLetter()) ? cells.get(i).getLetter() : "--");
            }
            return values;
        }

        public ArrayList<String> getCellStrings() {
            ArrayList<String> strings = new ArrayList<>();
            for (int i = 0; i < cells.size(); i++) {
                strings.add(cells.get(i).getText());
            }
            return strings;
        }

        public ArrayList<WordFactory.Word> getWords() {
            return words;
        }

        public int countFilled() {
            int filled = 0;
            for (int i = 0; i < cells.size(); i++) {
                if (StringChecks.isNotEmpty(cells.get(i).getLetter())) {
                    filled++;
                }
            }
            // Returns PercentCalculator's percentOf for the cell total and the filled count, not
            // the raw count.
            return PercentCalculator.getInstance().percentOf(cells.size(),filled);
        }

        /**
         * True when every cell the word covers is either empty or already holds the word's letter
         * at that index; an empty cell accepts any letter.
         */
        private boolean fitsWord(WordFactory.Word word) {
            for (int i = 0; i < cells.size(); i++) {
                for (int j = 0; j < word.getPositions().size(); j++) {
                    if (word.getPositions().get(j) == cells.get(i).getPosition()) {
                        if (StringChecks.isNotEmpty(cells.get(i).getLetter()) && !StringMatcher.equalsNonEmpty(Words.of(word.getText()).letterAt(j),cells.get(i).getLetter())) {
                            return false;
                        }
                    }
                }
            }
            return true;
        }

        public CrossSolution setWords(ArrayList<WordFactory.Word> words) {
            this.words = words;
            return this;
        }

        public void setCells(ArrayList<CellGridFactory.Cell> cells) {
            this.cells = cells;
        }

        public boolean isPlaceableLoose(WordFactory.Word word) {
            // Both placeable checks need the PlacementCheck result and fitsWord to agree, so a
            // placement the layout check accepts still fails on a letter clash.
            if (!PlacementCheckFactory.getChecker(rows, cols).check(word, cells).isLoose()) return false;
            return fitsWord(word);
        }

        public boolean isPlaceableStrict(WordFactory.Word word) {
            if (!PlacementCheckFactory.getChecker(rows, cols).check(word, cells).isStrict()) return false;
            return fitsWord(word);
        }

        public boolean canPlace(WordFactory.Word word) {
            // Only the PlacementCheck fit result is used, with no letter comparison;
            // CrossGenerator never calls applyValues, so its cells carry no letters to compare.
            return PlacementCheckFactory.getChecker(rows,cols).check(word,cells).isFit();
        }

    }


    public class CrossGenerator {

        int rows;
        int cols;

        /**
         * cap limits results and, at ten times its value, candidates; zero means no limit. depth
         * counts levels across recursive expand calls, and growth stops when it reaches maxDepth.
         */
        int cap;
        int maxDepth;
        int depth;
        int minLength;
        int maxLength;

        /**
         * The pool of every seed word; the whole pool is offered to each candidate at every level.
         */
        ArrayList<WordFactory.Word> words;

        ArrayList<CrossSolution> results;
        /**
         * candidates holds the level being grown, and results receives copies once maxDepth is
         * reached.
         */
        ArrayList<CrossSolution> candidates;

        private CrossGenerator(int rows,int cols) {
            this.rows = rows;
            this.cols = cols;
        }

        /**
         * Nothing is removed until the count exceeds cap, and then only the amount above ten times
         * cap is removed, at random. Example: cap 5 with 80 candidates removes 30 and leaves 50;
         * with 40 candidates the overage is negative and none are removed.
         */
        private void pruneCandidates(){
            if (cap==0) return;
            if (candidates.size() > cap) {
                int overage = candidates.size() - cap*10;
                for (int i = 0; i < overage; i++) {
                    int index = RandomUtil.getInstance().nextIndex(candidates.size());
                    candidates.remove(index);
                }
            }
        }

        /**
         * Lengths are inclusive and must be set before generate; with the default zeros only
         * length 0 is requested from WordFactory.
         */
        public CrossGenerator setRange(int max,int min) {
            maxLength = max;
            minLength = min;
            return this;
        }

        public void expand() {

            // depth is raised before the level is built, so after seeding at depth 1 the first
            // expand builds two-word solutions at depth 2.
            depth++;
            ArrayList<CrossSolution> evolved = new ArrayList<>();
            if (candidates.size() > 0) {
                for (int i = 0; i < candidates.size(); i++) {
                    for (int j = 0; j < words.size(); j++) {
                        if (candidates.get(i).canPlace(words.get(j))) {
                            // Each candidate is paired with every pool word PlacementCheck
                            // accepts, so one candidate can branch into many copies.
                            evolved.add(candidates.get(i).copy().addWord(words.get(j)).applyWords());
                        }
                    }
                }
            }

            // When no candidate can take any word, recursion stops here and this level adds
            // nothing to results.
            if (evolved.size() > 0) {
                candidates = evolved;
                pruneCandidates();
                // Each level makes one recursive call, so the call depth grows with maxDepth.
                if (depth < maxDepth) {
                    expand();
                } else {
                    for (int i = 0; i < candidates.size(); i++) {
                        results.add(candidates.get(i).copy());
                    }
                }
            }
        }

        /**
         * Resets all state, so the generator can be run again. Example: maxDepth 3 seeds one-word
         * candidates at depth 1, expands to depth 2 and then 3, where the three-word solutions are
         * copied into results. maxDepth 1 or less puts the seeds straight into results.
         */
        public CrossGenerator generate(int maxDepth,int cap){

            this.maxDepth = maxDepth;
            this.cap = cap;
            depth = 0;

            candidates = new ArrayList<>();
            results = new ArrayList<>();

            words = new ArrayList<>();

            CrossSolution solution = new CrossSolution(rows,cols);
            ArrayList<CellGridFactory.Cell> cells = solution.getCells();

            // seed solutions
            for (int i = 0; i < cells.size(); i++) {

                // o runs from minLength to maxLength inclusive; WordFactory may return null for a
                // cell and length, and that case adds nothing.
                for(int o=minLength;o<maxLength+1;o++){
                    ArrayList<WordFactory.Word> seedWords = WordFactory.getFactory(rows,cols).wordsFor(cells.get(i).getPosition(),o);
                    if (seedWords!=null) {
                        for (int j = 0; j < seedWords.size(); j++) {
                            words.add(seedWords.get(j));
                            // Each seed gets its own copy of the empty solution, so no two seeds
                            // share cells.
                            candidates.add(solution.copy().addWord(seedWords.get(j)));
                            candidates.get(candidates.size() - 1).applyWords();
                        }
                    }
                }
            }

            depth++;
            if (depth < maxDepth) {
                expand();
            }
            else {
                for (int i = 0; i < candidates.size(); i++) {
                    results.add(candidates.get(i).copy());
                }
            }

            return this;
        }

        /**
         * Trims results in place by removing random entries until cap remain, so later calls see
         * the shortened list; cap 0 returns everything.
         */
        public ArrayList<CrossSolution> getResults() {
            if (cap==0) return results;
            if (results.size() > cap) {
                int overage = results.size() - cap;
                for (int i = 0; i < overage; i++) {
                    int index = RandomUtil.getInstance().nextIndex(results.size());
                    results.remove(index);
                }
            }
            return results;
        }

        public void saveResults(boolean save) {
            ArrayList<CrossSolution> solutions = getResults();
            // The count is logged before and after saving, both from the same trimmed list.
            Logger.error("Count: "+solutions.size());

            for (int i = 0; i < solutions.size(); i++) {
                solutions.get(i).save(save);
            }

            Logger.error("Count: "+solutions.size());
        }

    }
}

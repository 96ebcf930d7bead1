/*
 * Prints a rows-by-cols grid of cell indices to the Logger, or returns it as a string. Each row
 * can be followed on the same line by the values or labels found at those indices. The static
 * getPrinter lazily creates one shared factory, because MatrixPrinter is an inner class and must
 * be built from an enclosing instance. Every method asks GridFactory.getGrid(cols) for the index
 * of each row and column. It then uses that index both as the number shown and as the position to
 * read from the supplied lists.
 */
package com.lib.with.test;

import com.lib.with.ctil.GridFactory;
import com.lib.with.util.PhoneNumberParser;

import java.util.ArrayList;

public class MatrixPrinterFactory
{
    /**
     * Created on the first getPrinter call and reused afterwards; it only serves as the enclosing
     * instance for new printers.
     */
    private static MatrixPrinterFactory instance;

    private MatrixPrinterFactory()
    {

    }

    private MatrixPrinter newPrinter(int rows, int cols)
    {
        return new MatrixPrinter(rows, cols);
    }

    public static MatrixPrinter getPrinter(int rows, int cols)
    {
        if (instance == null)
        {
            instance = new MatrixPrinterFactory();
        }
        return instance.newPrinter(rows, cols);
    }

    public class MatrixPrinter
    {
        private int rows;
        private int cols;

        private MatrixPrinter(int rows, int cols)
        {
            this.rows = rows;
            this.cols = cols;
        }

        /**
         * Appends spaces until text reaches length; longer text is returned whole, not cut. With
         * length 4, "ab" becomes "ab  ".
         */
        private String padRight(int length, String text)
        {
            while (text.length() < length)
            {
                text += " ";
            }
            return text;
        }

        /**
         * Adds a leading space to values below 10 so one- and two-digit numbers line up: 7 gives "
         * 7", 12 gives "12". Numbers of three or more digits widen their cell and shift the rest
         * of the row.
         */
        private String formatCell(int input)
        {
            return ((input < 10) ? " " : "") + input;
        }

        public void printValues(ArrayList<Integer> values)
        {
            Logger.d("--------------   --------------");
            for (int i = 0; i < this.rows; i++)
            {
                String line = "";
                for (int j = 0; j < this.cols; j++)
                {
                    int index = GridFactory.getGrid(this.cols).indexAt(i, j);
                    line += (j == 0) ? formatCell(index) : " " + formatCell(index);
                }

                // Three spaces separate the index block from the data block on the same output
                // line.
                line += "   ";
                for (int j = 0; j < this.cols; j++)
                {
                    // The index is computed again from the same grid so the value block follows
                    // the index block's layout. values must hold an entry at every index the grid
                    // returns, or get throws IndexOutOfBoundsException.
                    int index = GridFactory.getGrid(this.cols).indexAt(i, j);
                    line += (j == 0) ? formatCell(values.get(index)) : " " + formatCell(values.get(index));
                }

                Logger.d(line);
            }
            Logger.d("--------------   --------------");
        }

        public void printValuesAndLabels(ArrayList<Integer> values, ArrayList<String> labels)
        {
            Logger.d("--------------   --------------");
            for (int i = 0; i < this.rows; i++)
            {
                String line = "";
                for (int j = 0; j < this.cols; j++)
                {
                    int index = GridFactory.getGrid(this.cols).indexAt(i, j);
                    line += (j == 0) ? formatCell(index) : " " + formatCell(index);
                }

                line += "   ";
                for (int j = 0; j < this.cols; j++)
                {
                    int index = GridFactory.getGrid(this.cols).indexAt(i, j);
                    line += (j == 0) ? formatCell(values.get(index)) : " " + formatCell(values.get(index));
                }

                line += "   ";
                for (int j = 0; j < this.cols; j++)
                {
                    int index = GridFactory.getGrid(this.cols).indexAt(i, j);
                    // Labels are joined with two spaces, not one, and are not padded, so labels of
                    // unequal length shift the columns after them.
                    line += (j == 0) ? labels.get(index) : "  " + labels.get(index);
                }

                Logger.d(line);
            }
            Logger.d("--------------   --------------");
        }

        /**
         * Prints only the index layout, under a line of equals signs.
         */
        public void printGrid()
        {
            Logger.d("==============");
            for (int i = 0; i < this.rows; i++)
            {
                String line = "";
                for (int j = 0; j < this.cols; j++)
                {
                    int index = GridFactory.getGrid(this.cols).indexAt(i, j);
                    line += (j == 0) ? formatCell(index) : " " + formatCell(index);
                }

                Logger.d(line);
            }
        }

        public void printPadded(int length, ArrayList<String> labels)
        {
            Logger.d("--------------   --------------");
            for (int i = 0; i < this.rows; i++)
            {
                String line = "";
                for (int j = 0; j < this.cols; j++)
                {
                    int index = GridFactory.getGrid(this.cols).indexAt(i, j);
                    line += (j == 0) ? formatCell(index) : " " + formatCell(index);
                }

                line += "   ";
                for (int j = 0; j < this.cols; j++)
                {
                    int index = GridFactory.getGrid(this.cols).indexAt(i, j);
                    // Each label is padded to length so the label columns line up; a label longer
                    // than length pushes the rest of its row to the right.
                    line += (j == 0) ? padRight(length, labels.get(index)) : " " + padRight(length, labels.get(index));
                }

                Logger.d(line);
            }
            Logger.d("--------------   --------------");
        }

        public String toPaddedString(int length, ArrayList<String> labels)
        {
            String rs = "";
            for (int i = 0; i < this.rows; i++)
            {
                for (int j = 0; j < this.cols; j++)
                {
                    int index = GridFactory.getGrid(this.cols).indexAt(i, j);
                    rs += (j == 0) ? formatCell(index) : " " + formatCell(index);
                }

                rs += "   ";
                for (int j = 0; j < this.cols; j++)
                {
                    int index = GridFactory.getGrid(this.cols).indexAt(i, j);
                    rs += (j == 0) ? padRight(length, labels.get(index)) : " " + padRight(length, labels.get(index));
                }
                // Rows end with a newline, and the whole text goes through
                // PhoneNumberParser.of(rs).trim() before being returned.
                rs += "\n";
            }
            return PhoneNumberParser.of(rs).trim();
        }
    }
}

/*
 * Renders a rows by cols grid as text, either as debug log lines or as a returned string. Each row
 * starts with the cell numbers that GridFactory.of(cols).getIndex gives for its positions. Most
 * methods then add a side panel showing, for each cell, the list entry at that cell number. The
 * logging methods print every border and row line twice. A printer keeps only its size, so the
 * lists passed in must hold an entry for every cell number the grid yields.
 */
package com.lib.with.ctil;

import com.lib.with.util.Logger;
import com.lib.with.util.StringChecks;
import com.lib.with.util.TextWrapper;

import java.util.ArrayList;

public class MatrixSink
{	
	/**
	 * Inner (non-static) class, so every printer needs an enclosing MatrixSink, which create(), of() and getSink()
	 * supply. Rows and cols are fixed for the printer's lifetime.
	 */
	public class GridPrinter {		
		private int rows, cols;		
		
		private GridPrinter(int rows, int cols) {
			this.rows = rows;
			this.cols = cols;
		}
		
		/**
		 * Each column adds three '=' to the border, and type 2 doubles the border with two spaces
		 * between. Callers pass cols as type, so with cols 2 the result is "======  ======", and
		 * any other column count gives one run.
		 */
		private String line(int type) {
			String ret = "";
			for(int i = 0; i < cols; i++) {
				ret += "===";
			}
			if(type == 2)
				ret += "  " + ret;
			return ret;
		}
		
		/**
		 * Draws count groups of dashes, with one dash per zero in times: times 100 and count 3
		 * give nine dashes. Any times other than 1, 10, 100 or 1000 gives an empty string.
		 */
		private String repeatDash(int count, int times) {
			String ret = "";
			String dash = "";
			if(times == 1) {
				dash = "-";
			}
			else if(times == 10) {
				dash = "--";			
			}
			else if(times == 100) {
				dash = "---";						
			}
			else if(times == 1000) {
				dash = "----";
			}
			for(int i = 0; i < count; i++) {
				ret += dash;
			}
			
			return ret;
		}
		
		/**
		 * Gives a blank as wide as padValue's output for times 10, 100 or 1000, so empty cells in
		 * printTable line up. For example, times 100 gives three spaces, matching "  7".
		 */
		private String padding(int times) {
			if(times < 10) {
				return " ";
			}
			else if(times < 100) {
				return "  ";
			}
			else if(times < 1000) {
				return "   ";
			}
			else if(times < 10000) {
				return "    ";
			}
			else {
				return "";
			}
		}
		
		/**
		 * One- and two-digit numbers come out two characters wide, so 7 becomes " 7", while 123
		 * stays three characters.
		 */
		private String padNumber(int num) {
			return (num < 10 ? " " : "") + num;
		}
		
		// left-pads num to the width given by times (10, 100 or 1000); other widths are not padded
		private String padValue(int times, int num) {
			if(times == 10) {
				return padNumber(num);
			}
			else if(times == 100) {
				if(num < 10)
					return "  " + num; 
				else if(num < 100)
					return " " + num;
			}
			else if(times == 1000) {
				if(num < 10)
					return "   " + num; 
				else if(num < 100)
					return "  " + num;
				else if(num < 1000)
					return " " + num;				
			}					
			return "" + num;
		}
		
		/**
		 * Appends spaces until s is num characters long. Longer strings are returned unchanged.
		 */
		private String padRight(int num, String s) {
			while(s.length() < num) {
				s += " ";
			}
			return s;
		}
		
		public void display() {
			Logger.debug("==============");
			Logger.debug("==============");
			for(int row = 0; row < rows; row++) {
				String line = "";
				for(int col = 0; col < cols; col++) {						
					int cv = GridFactory.of(cols).getIndex(row, col);	
					if(col == 0)
						line = padNumber(cv);
					else {
						line += " " + padNumber(cv);
					}
				}
				Logger.debug(line);
				Logger.debug(line);
			}
		}
		
		public void accept(ArrayList<Integer> indices) {
			Logger.debug("--------------   --------------");
			Logger.debug("--------------   --------------");
			for(int row = 0; row < rows; row++) {
				String line = "";
				for(int col = 0; col < cols; col++) {						
					int cv = GridFactory.of(cols).getIndex(row, col);	
					if(col == 0)
						line = padNumber(cv);
					else {
						line += " " + padNumber(cv);
					}
				}
				line += "   ";
				for(int col = 0; col < cols; col++) {						
					int iv = GridFactory.of(cols).getIndex(row, col);
					// indices is read by cell number, not by position, so it needs more entries
					// than the largest cell number, or get throws.
					int i = indices.get(iv);
					if(col == 0)
						line += padNumber(i);
					else {
						line += " " + padNumber(i);
					}
				}
				Logger.debug(line); 
				Logger.debug(line);
			}
			Logger.debug("--------------   --------------");
			Logger.debug("--------------   --------------");
		}
		
		public void printParsed(String s) {
			// CsvListFactory splits the string, and the items are printed unpadded beside the cell
			// numbers.
			ArrayList<String> items = CsvListFactory.parse(s).getItems();
			printStrings(items);
		}
		
		public void printStrings(ArrayList<String> items) {
			Logger.debug(line(cols) + "   " + line(cols));
			Logger.debug(line(cols) + "   " + line(cols));
			for(int row = 0; row < rows; row++) {
				String line = "";
				for(int col = 0; col < cols; col++) {						
					int cv = GridFactory.of(cols).getIndex(row, col);	
					if(col == 0)
						line = padNumber(cv);
					else {
						line += " " + padNumber(cv);
					}
				}
				line += "   ";
				for(int col = 0; col < cols; col++) {						
					int iv = GridFactory.of(cols).getIndex(row, col);
					// Items are added as they are, so items of unequal length leave the side panel
					// ragged.
					line += " " + items.get(iv);
				}
				Logger.debug(line);
				Logger.debug(line);
			}
			Logger.debug(line(cols) + "   " + line(cols));
			Logger.debug(line(cols) + "   " + line(cols));
		}
		
		/**
		 * Like printStrings, but with two side panels, items1 then items2, each looked up by cell
		 * number.
		 */
		public void write(ArrayList<String> items1, ArrayList<String> items2) {
			Logger.debug(line(cols) + "   " + line(cols) + "   " + line(cols));
			Logger.debug(line(cols) + "   " + line(cols) + "   " + line(cols));
			for(int row = 0; row < rows; row++) {
				String line = "";
				for(int col = 0; col < cols; col++) {						
					int cv = GridFactory.of(cols).getIndex(row, col);	
					if(col == 0)
						line = padNumber(cv);
					else {
						line += " " + padNumber(cv);
					}
				}
				line += "   ";
				for(int col = 0; col < cols; col++) {						
					int iv = GridFactory.of(cols).getIndex(row, col);
					line += " " + items1.get(iv);
				}
				line += "   ";
				for(int col = 0; col < cols; col++) {						
					int iv = GridFactory.of(cols).getIndex(row, col);
					line += " " + items2.get(iv);
				}
				Logger.debug(line);
				Logger.debug(line);
			}
			Logger.debug(line(cols) + "   " + line(cols) + "   " + line(cols));
			Logger.debug(line(cols) + "   " + line(cols) + "   " + line(cols));
		}
		
		public void printMarked(ArrayList<Integer> codes) {
			Logger.debug(line(cols) + "   " + line(cols));
			Logger.debug(line(cols) + "   " + line(cols));
			for(int row = 0; row < rows; row++) {
				String line = "";
				for(int col = 0; col < cols; col++) {						
					int cv = GridFactory.of(cols).getIndex(row, col);	
					if(col == 0)
						line = padNumber(cv);
					else {
						line += " " + padNumber(cv);
					}
				}
				line += "   ";
				for(int col = 0; col < cols; col++) {						
					int iv = GridFactory.of(cols).getIndex(row, col);
					// A cell shows its own number when that number is in codes, otherwise three
					// spaces, which matches the width of " " plus a two-digit number.
					String cell = "";
					for(int i = 0; i < codes.size(); i++) {
						if(iv == codes.get(i)) {
							cell = "" + padNumber(codes.get(i));
							break;
						}
					}					
					if(StringChecks.hasText(cell)) {
						line += " " + cell;
					}
					else {
						line += "   ";
					}
				}
				Logger.debug(line);
				Logger.debug(line);
			}
			Logger.debug(line(cols) + "   " + line(cols));
			Logger.debug(line(cols) + "   " + line(cols));
		}
		
		// prints only the bounding box of the given cells, leaving the other cells blank
		public void printTable(ArrayList<Integer> nums, int cc) {
			// The bounds start at 10000 and 0, so the first cell sets them. With an empty list no
			// row is printed, and both dash lines come out empty because maxX - minX is negative.
			int minX = 10000;
			int minY = 10000;
			int maxX = 0;
			int maxY = 0;
			
			for(int i = 0; i < nums.size(); i++) {
				int row = GridFactory.of(cols).getRow(nums.get(i));
				int col = GridFactory.of(cols).getColumn(nums.get(i));
				
				if(minY > row) {
					minY = row;
				}
				if(maxY < row) {
					maxY = row;
				}
				if(minX > col) {
					minX = col;
				}
				if(maxX < col) {
					maxX = col;
				}				
			}
			
			// The dash line has twice (maxX - minX) groups, and cc picks the group width as in
			// repeatDash.
			Logger.debug(repeatDash(maxX - minX, cc) + repeatDash(maxX - minX, cc));
			for(int r = minY; r <= maxY; r++) {				
				String w = "";				
				for(int c = minX; c <= maxX; c++) {
					int num = GridFactory.of(cols).getIndex(r, c);
					boolean found = false;
					for(int i = 0; i < nums.size(); i++) {
						if(nums.get(i) == num) {
							// cc sets the field width: with cc 100, cell 7 prints as "  7" and an
							// absent cell as three spaces.
							w += " " + padValue(cc, num);
							found = true;
							break;
						}											
					}
					if(!found) {
						w += " " + padding(cc);
					}
				}
				Logger.debug(w);
			}
			Logger.debug(repeatDash(maxX - minX, cc) + repeatDash(maxX - minX, cc));
		}
		
		public String toIndexedString(ArrayList<Integer> indices) {		
			// Same layout as accept, but collected into one string with line(2) borders, and each
			// row appears once.
			String ret = line(2) + "\n";
			for(int row = 0; row < rows; row++) {
				String line = "";
				for(int col = 0; col < cols; col++) {						
					int cv = GridFactory.of(cols).getIndex(row, col);	
					if(col == 0)
						line += padNumber(cv);
					else {
						line += " " + padNumber(cv);
					}
				}
				line += "   ";
				for(int col = 0; col < cols; col++) {						
					int iv = GridFactory.of(cols).getIndex(row, col);
					int i = indices.get(iv);
					if(col == 0)
						line += padNumber(i);
					else {
						line += " " + padNumber(i);
					}
				}
				ret += line + "\n";
			}
			ret += line(2) + "\n";
			
			return ret;
		}
		
		public String toPaddedString(int length, ArrayList<String> items) {
			String ret = "";
			for(int row = 0; row < rows; row++) {
				String line = "";
				for(int col = 0; col < cols; col++) {						
					int cv = GridFactory.of(cols).getIndex(row, col);	
					if(col == 0)
						line += padNumber(cv);
					else {
						line += " " + padNumber(cv);
					}
				}
				line += "   ";
				for(int col = 0; col < cols; col++) {						
					int iv = GridFactory.of(cols).getIndex(row, col);
					// Each item is right-padded to length so the side-panel columns line up. For
					// example, length 4 turns "ab" into "ab  ".
					if(col == 0)
						line += padRight(length, items.get(iv));
					else {
						line += " " + padRight(length, items.get(iv));
					}
				}
				ret += line + "\n";
			}
			
			// The finished table is passed through TextWrapper before it is returned.
			ret = TextWrapper.wrap(ret).text();
			return ret;
		}
		
		public String toText(ArrayList<String> headers) {		
			String ret = line(2) + "\n";
			for(int row = 0; row < rows; row++) {
				String line = "";
				for(int col = 0; col < cols; col++) {						
					int cv = GridFactory.of(cols).getIndex(row, col);	
					if(col == 0)
						line = padNumber(cv);
					else {
						line += " " + padNumber(cv);
					}
				}
				line += "   ";
				for(int col = 0; col < cols; col++) {						
					int iv = GridFactory.of(cols).getIndex(row, col);
					// A header with text is shown as given, and an empty one falls back to the
					// cell number.
					if(StringChecks.hasText(headers.get(iv))) {
						if(col == 0)
							line += headers.get(iv);
						else {
							line += " " + headers.get(iv);
						}
					}
					else {
						if(col == 0)
							line += padNumber(iv);
						else {
							line += " " + padNumber(iv);
						}						
					}
					
				}
				ret += line + "\n";
			}
			ret += line(2) + "\n";
			
			return ret;
		}		
		
		public String toPlainString() {
			// Only a top border is drawn, and rows carry only cell numbers.
			String ret = "==============\n";			
			for(int row = 0; row < rows; row++) {
				String line = "";
				for(int col = 0; col < cols; col++) {						
					int cv = GridFactory.of(cols).getIndex(row, col);	
					if(col == 0)
						line = padNumber(cv);
					else {
						line += " " + padNumber(cv);
					}
				}
				ret += line + "\n";
			}						
			
			return ret;
		}
	}
	
	private MatrixSink() { }
	private static MatrixSink instance;
	private GridPrinter newPrinter(int rows, int cols) {
		return new GridPrinter(rows, cols);
	}
	/**
	 * The single MatrixSink is made lazily and shared by every printer. It holds no state of
	 * its own.
	 */
	public static GridPrinter create(int rows, int cols) {
		if(instance == null) {
			instance = new MatrixSink();
		}
		return instance.newPrinter(rows, cols);
	}

	/**
	 * of and getSink are other names for create, and each call returns a new printer.
	 */
	public static GridPrinter of(int rows, int cols) { return create(rows, cols); }

	public static GridPrinter getSink(int rows, int cols) { return create(rows, cols); }
}

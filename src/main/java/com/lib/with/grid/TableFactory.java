/*
 * Formats grid data as text tables and writes each line through Logger. Every table prints the
 * cell indexes as a left block and the values as a right block, one row per grid row, with cells
 * addressed through the ctil GridFactory's indexOf. Column width starts at 1 and widens to the
 * longest value seen, while padding stays at 2. printCells turns GridCell state into short labels
 * before printing them. Values can be passed straight to printNumberRows and printLabelRows, or
 * gathered with addNumber and addLabel for printNumbers and printLabels.
 */
package com.lib.with.grid;

import com.lib.with.ctil.GridFactory;
import com.lib.with.ctil.Words;
import com.lib.with.util.ListFactory;
import com.lib.with.util.Logger;
import com.lib.with.util.StringChecks;

import java.util.ArrayList;

public class TableFactory {
	private static TableFactory instance ;
	private TableFactory() {}
	private TablePrinter newInstance(
			int rows,
			int cols) {
		return new TablePrinter(rows,cols) ;
	}
	public static TablePrinter create(int rows,int cols) {
		if (instance == null) instance = new TableFactory() ;
		return instance.newInstance(rows,cols) ;
	}

	public class TablePrinter {
		ArrayList<Integer> numbers ;
		ArrayList<String> labels ;
		boolean blankEmpty ;
		int rows ;
		int columns ;
		/**
		 * padding sizes the index block and width sizes the value block; width only grows and
		 * keeps its value across prints on the same printer.
		 */
		int padding = 2 ;
    	int width = 1 ; 
    	/**
    	 * Each column gets count '=' signs, plus one between columns. With 3 columns and linearize
    	 * true that is 2+1+2+1+2 = 8 signs; without linearize, count is at least width.
    	 */
    	private String buildSeparator(boolean linearize) {
    		int count = padding ;
    		if (!linearize) if (count < width) count = width ;
    		String separator = "" ;
    		for(int i=0 ; i<columns ; i++) {
    			for(int j=0 ; j<count ; j++) separator += "=" ;
    			separator += (i == columns - 1) ? "" : "=" ;
    		}
    		return separator ;
    	}
    	private String buildSpaces(boolean linearize) {
    		int count = (linearize ? padding : width) ;
    		String separator = "" ;
    		for(int i=0 ; i<count ; i++) separator += " "; 
    		return separator ;
    	}
    	/**
    	 * Left-pads with spaces and never truncates, so a longer number keeps its full length.
    	 */
    	private String padNumber(boolean linearize, int number) {
    		String aux = ""+number ;
    		int len = (linearize ? padding : width) ;
    		while (aux.length() < len) 
    			aux = " " + aux ;
    		return aux ;
    	}
    	private String padText(boolean linearize, String value) {
    		String aux = ""+value ;
    		int len = (linearize ? padding : width) ;
    		while (aux.length() < len) 
    			aux = " " + aux ;
    		return aux ;
    	}
    	/**
    	 * Joins the parts with two spaces, passes the result through Words.dropLast(1), and logs
    	 * it at both error and debug level.
    	 */
    	private void printLine(String... values) {
    		ArrayList<String> list = ListFactory.ofStrings(values).toList() ;
    		String line = "" ;
    		for(int i=0 ; i<list.size() ; i++) {
    			line += list.get(i) + buildSpaces(true) ;
    		}
    		line = Words.of(line).dropLast(1) ;
    		Logger.error(line) ; 
    		Logger.debug(line) ;
    	}
		private TablePrinter(int rows,int cols) {
			this.rows = rows ;
			this.columns = cols ;
			numbers = new ArrayList<Integer>() ;
			labels = new ArrayList<String>() ;
		}
		public TablePrinter addNumber(int value) {
			numbers.add(value) ;
			return this ;
		}
		public TablePrinter addLabel(String value) {
			// A null label is stored as an empty string, so later length checks always see a
			// value.
			if (value == null) labels.add("") ;
		    else labels.add(value);
			return this ;
		}
		public void printCells(ArrayList<GridCell> cells) {
			ArrayList<String> labels = new ArrayList<String>() ; 
			for(int i=0 ; i< cells.size() ; i++ ) {
				// An answer takes priority; otherwise the label is B for a confirmed cell, S for a
				// marked one, or empty, which printLabelRows shows as the index or a blank.
				labels.add(
						cells.get(i).hasAnswer() 
						? cells.get(i).getAnswer() 
						: cells.get(i).isConfirmed() ? "B" : cells.get(i).isMarked() ? "S" : "") ;
			}
			printLabelRows(labels);
		}
	    public void printGrid() {
	    	printLine(buildSeparator(true)) ; 
	    	for(int i=0 ; i<this.rows ; i++) {
	    		String aux = "" ;
	    		for(int j=0 ;j< this.columns ; j++) {
	    			aux += " "  + 
	    			       padNumber(
	    			    	   false,
	    			    	   GridFactory.getGrid(columns).indexOf(i, j)) ;
	    		}
	    		printLine(aux) ;
	    	}
	    }
	    public void printNumbers() {
	    	printNumberRows(numbers);
	    }
	    public void printNumberRows(ArrayList<Integer> values) {
	    	// The list must hold rows × cols entries, since each one is read at the index that
	    	// indexOf returns.
	    	if (values.size() == 0) return ;
	    	for(int i=0 ; i<values.size() ; i++) 
	    		if (width < values.get(i).toString().length())
	    		    width = values.get(i).toString().length() ;
	        printLine(buildSeparator(true),
	        		  buildSeparator(false)) ; 
	    	for(int i=0 ; i<this.rows ; i++) {
	    		String aux = "" ;
	    		for(int j=0 ;j< this.columns ; j++) aux += (j == 0 ? "" : " ")  + padNumber(true, GridFactory.getGrid(columns).indexOf(i, j)) ;
	    		aux += buildSpaces(true) ;
	    		for(int j=0 ;j< this.columns ; j++) {
	    			aux += (j == 0 ? "" : " ") + 
	    			       padNumber(false,values.get(GridFactory.getGrid(columns).indexOf(i, j))) ;
	    		}
	    		printLine(aux) ;
	    	}
	    }
	    public void printLabels() {
	    	printLabelRows(labels);
	    }
	    public void printLabelRows(ArrayList<String> values) {
	    	if (values.size() == 0) return ;
	    	for(int i=0 ; i<values.size() ; i++) 
	    		if (width < values.get(i).length())
	    		    width = values.get(i).length() ;
	        printLine(buildSeparator(true),
	        		  buildSeparator(false)) ; 
	    	for(int i=0 ; i<this.rows ; i++) {
	    		String aux = "" ;
	    		for(int j=0 ;j< this.columns ; j++) aux += (j == 0 ? "" : " ")  + padNumber(true, GridFactory.getGrid(columns).indexOf(i, j)) ;
	    		aux += buildSpaces(true) ;
	    		for(int j=0 ;j< this.columns ; j++) {
	    			String value = values.get(GridFactory.getGrid(columns).indexOf(i, j)) ;
	    			if (StringChecks.isNotEmpty(value)) 
	    				aux += (j == 0 ? "" : " ") + 
	    			           padText(false,value) ;
	    			else aux += (j == 0 ? "" : " ") + padText(false,
	    					             blankEmpty ? padText(true," ") 
	    					             		    : padNumber(true, GridFactory.getGrid(columns).indexOf(i, j))) ;
	    		}
	    		printLine(aux) ;
	    	}
	    }
		public boolean isBlankEmpty() {return blankEmpty;}
		public TablePrinter setBlankEmpty(boolean blankEmpty) {
			this.blankEmpty = blankEmpty;
			return this ;
		}

	}
}

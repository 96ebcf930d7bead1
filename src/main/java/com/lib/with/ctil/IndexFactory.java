/*
 * Maps cell indices to rows and columns of a grid in row-major order and expands column offsets or
 * row numbers into every matching cell index.
 */
package com.lib.with.ctil;

import com.lib.with.util.ListFactory;

import java.util.ArrayList;

public class IndexFactory {
	
	private static IndexFactory instance;
	
	private IndexFactory(){
		
	}

	private IndexMapper newMapper(int rows, int columns){
		return new IndexMapper(rows, columns);
	}
	
    public static IndexMapper getMapper(int rows, int columns){
        if(instance == null)
        	instance = new IndexFactory();
    	
        return instance.newMapper(rows, columns);
    }
    
    public class IndexMapper{

        int rows;
        int columns;

       private IndexMapper(int rows, int columns) {
    		this.rows = rows;
    		this.columns = columns;
    	}
       
       /**
        * Row-major layout: with 4 columns, index 7 is row 1, column 3, and indexOf(1, 3) gives 7
        * back.
        */
       private int columnOf(int index){
           return  index % columns; 
       }

       private int rowOf(int index){
           return index / columns; 
       }

       private int indexOf(int row, int column){
           return (row * columns) + column;
       }

       /**
        * Treats values as column offsets repeated in every row; rows 3, columns 4 and values 1, 2
        * give 1, 2, 5, 6, 9, 10.
        */
       public ArrayList<Integer> expandRows(int... values){
           ArrayList<Integer> input = ListFactory.ofInts(values).asList();
           ArrayList<Integer> output = new ArrayList<>();
           for(int i = 0; i < rows; i++){
               for(int j = 0; j < input.size(); j++){
                   output.add((columns * i) + input.get(j));
               }
           } 
           return output;
       }    

       /**
        * Treats values as row numbers and lists their cells column by column; rows 3, columns 4
        * and values 0, 2 give 0, 8, 1, 9, 2, 10, 3, 11.
        */
       public ArrayList<Integer> expandColumns(int... values) {
           ArrayList<Integer> input = ListFactory.ofInts(values).asList();
           ArrayList<Integer> output = new ArrayList<>();
           for(int i = 0; i < columns; i++){
               for(int j = 0; j < input.size(); j++){
                   output.add((input.get(j) * columns) + i);
               }
           } 
           return output;
       }    
    }
}

/*
 * Collects name/count pairs as IntParam items and sorts them by value. getInstance creates the
 * factory once and returns a new, empty ResultList on each call.
 */
package com.lib.with.util;

import com.lib.with.util.ParamBuilders.IntParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ResultListFactory {
	private static ResultListFactory instance;
	private ResultListFactory(){}
	private ResultList newList(){
		return new ResultList();
	}
	public static ResultList getInstance(){
		if(instance == null)instance = new ResultListFactory();
		return instance.newList();
	}
	public class ResultList{
		ArrayList<IntParam> items;
		private ResultList(){
			items = new ArrayList<IntParam>();
		}
		public void add(String entityName, int count){
			items.add(new IntParam(entityName, count));
		}
		public ArrayList<IntParam> getResults(){return items;}
		/**
		 * Sorts the backing list in place with StringComparisonUtil on the values and returns that
		 * same list, so getResults sees the new order too.
		 */
		public ArrayList<IntParam> sortAscending(){
			Collections.sort(items, new Comparator<IntParam> (){
				@Override
				public int compare(IntParam i1, IntParam i2) {
					return StringComparisonUtil.compare(i1.getValue(), i2.getValue()).ascending();
				}});

			return items;
		}
		public ArrayList<IntParam> sortDescending(){
			
			// Collections.sort is stable, so items with equal values keep their insertion order.
			Collections.sort(items, new Comparator<IntParam> (){
				@Override
				public int compare(IntParam i1, IntParam i2) {
					return StringComparisonUtil.compare(i1.getValue(), i2.getValue()).descending();
				}});
			return items;
		}

	}
}

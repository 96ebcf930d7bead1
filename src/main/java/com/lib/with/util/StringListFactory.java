/*
 * Builds growable string lists; getInstance creates the factory once and returns a new, empty
 * StringList on each call.
 */
package com.lib.with.util;

import java.util.ArrayList;

public class StringListFactory {
	private static StringListFactory instance;
	private StringListFactory(){}
	private StringList newList(){
		return new StringList();
	}
	public static StringList getInstance(){
		if(instance == null)instance = new StringListFactory();
		return instance.newList();
	}
	public class StringList{

		ArrayList<String> items;
		private StringList(){
			items = new ArrayList<String>();
		}
		/**
		 * Appends the arguments in order and returns this, so calls can be chained.
		 */
		public StringList add(String ... entityNames){
			ArrayList<String> list = ListFactory.ofStrings(entityNames).toList();
			for(int i=0; i<list.size(); i++)items.add(list.get(i));
			return this;
		}
		public ArrayList<String> getItems(){return items;}
	}
}

/*
 * Provides two small name/value list builders. ParamList holds string pairs and is looked up or
 * updated by name through StringMatcher. SortedParamList holds name/int pairs that can be
 * accumulated and sorted. The static getters lazily create one shared outer instance and return a
 * fresh list on each call, so lists never share entries. Adders and sorters return the same list,
 * so calls can be chained. IntParam and StringParam are the plain mutable pairs both lists store.
 */
package com.lib.with.util;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class ParamBuilders {
    private static ParamBuilders instance;

    private ParamBuilders(){}
    private ParamList newParamList(){
        return new ParamList();
    }
    private SortedParamList newSortedParamList(){
        return new SortedParamList();
    }

    public static ParamList getParamList(){
        if(instance == null){
            instance = new ParamBuilders();
        }
        return instance.newParamList();
    }
    public static SortedParamList getSortedParamList(){
        if(instance == null){
            instance = new ParamBuilders();
        }
        return instance.newSortedParamList();
    }

    public class SortedParamList{
        ArrayList<IntParam> items;

        private SortedParamList(){
            items = new ArrayList<>();
        }

        private static int compareByName(boolean ascending, IntParam o1, IntParam o2) {
            // Comparison is by the name strings. StringComparisonUtil compares them, and order
            // applies the requested direction.
            return StringComparisonUtil.compareStrings(o1.getName(), o2.getName()).order(ascending);
        }
        // Names are parsed as numbers before comparing
        private static int compareByValue(boolean ascending, IntParam o1, IntParam o2) {
            return StringComparisonUtil.compareInts(NumberFactory.ofString(o1.getName()).toInt(),
                    NumberFactory.ofString(o2.getName()).toInt()).order(ascending);
        }
        /**
         * Appends even if the name already exists, so duplicates are possible here, unlike with
         * increment.
         */
        public SortedParamList add(String name, int value) {
            items.add(new IntParam(name, value));
            return this;
        }
        /**
         * Adds to the first entry whose name matches, or appends a new entry starting at the
         * increment. For example, add("a",2) then increment("a",3) gives a=5, and a following
         * increment("b",3) appends b=3.
         */
        public SortedParamList increment(String name, int incrementby) {
            boolean statExists = false;
            for (int s = 0; s < items.size(); s++) {
                if (StringMatcher.matchStrings(items.get(s).getName(), name)) {
                    items.get(s).setValue(items.get(s).getValue() + incrementby);
                    statExists = true;
                    break;
                }
            }
            if (!statExists) {
                items.add(new IntParam(name, incrementby));
            }
            return this;
        }
        public SortedParamList sortByName(final boolean ascending) {
            Collections.sort(items, (o1, o2) -> compareByName(ascending, o1, o2));
            return this;
        }
        /**
         * This orders by the names read as integers, through compareByValue, not by the stored int
         * values. Names "10" and "9" ascending come out 9 then 10, whereas sortByName compares
         * them as strings.
         */
        public SortedParamList sortByValue(final boolean ascending) {
            Collections.sort(items, (o1, o2) -> compareByValue(ascending, o1, o2));
            return this;
        }

        /**
         * Returns the live backing list, so changes made through it affect this builder.
         */
        public ArrayList<IntParam> getItems() {
            return items;
        }
        public IntParam createIntParam(String name, int value){
            return new IntParam(name, value);
        }
        /**
         * Builds a new list in the current order, so calling it after a sort gives sorted names.
         */
        public ArrayList<String> getNames() {
            ArrayList<String> names = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                names.add(items.get(i).getName());
            }
            return names;
        }
        public ArrayList<Integer> getValues() {
            ArrayList<Integer> values = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                values.add(items.get(i).getValue());
            }
            return values;
        }
    }
    public class ParamList{
        ArrayList<StringParam> params;

        private ParamList(){
            params = new ArrayList<>();
        }

        public ParamList add(String name, String value) {
            params.add(new StringParam(name, value));
            return this;
        }
        public ArrayList<StringParam> getParams(){
            return params;
        }
        /**
         * Builds a separate list from the ContentValues entries and leaves params untouched. Each
         * value is stored as its toString text.
         */
        public ArrayList<StringParam> fromContentValues(ContentValues contentValues){
            ArrayList<StringParam> fromCV = new ArrayList<>();
            Set<Map.Entry<String, Object>> values = contentValues.valueSet();
            for (Map.Entry<String, Object> value: values){
                fromCV.add(new StringParam(value.getKey(), value.getValue().toString()));
            }
            return fromCV;
        }
        public StringParam createParam(String name, String value){
            return new StringParam(name, value);
        }
        public IntParam createIntParam(String name, int value){
            return new IntParam(name, value);
        }

        /**
         * Parses the first matching entry's text with NumberFactory. It returns 0 when no name
         * matches, which cannot be told apart from a stored 0.
         */
        public int getIntValue(String keyName) {
            int value = 0;
            for (int i = 0; i < params.size(); i++) {
                if (StringMatcher.matchStrings(keyName, params.get(i).getName())) {
                    value = NumberFactory.ofString(params.get(i).getValue()).toInt();
                    break;
                }
            }
            return value;
        }
        public boolean containsParam(String keyName){
            boolean has = false;
            for (int i = 0; i < params.size(); i++) {
                if (StringMatcher.matchStrings(keyName, params.get(i).getName())) {
                    has = true;
                    break;
                }
            }
            return has;
        }
        /**
         * Overwrites the first matching entry or appends one, storing the number as decimal text.
         * For example, 42 becomes "42", which getIntValue parses back.
         */
        public void putIntValue(String keyName, int value) {
            boolean replace = false;
            for (int i = 0; i < params.size(); i++) {
                if (StringMatcher.matchStrings(keyName, params.get(i).getName())) {
                    params.get(i).setValue("" + value);
                    replace = true;
                    break;
                }
            }
            if (!replace) {
                //... there is no value (existing key) to replace
                params.add(new StringParam(keyName, "" + value));
            }
        }
    }
    public static class IntParam{
        String name;
        int value;

        public IntParam(){

        }

        public IntParam(String name, int value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }
        public int getValue() {
            return value;
        }
        public void setName(String name) {
            this.name = name;
        }
        public void setValue(int value) {
            this.value = value;
        }
    }

    public static class StringParam{
        String name;
        String value;

        public StringParam(){

        }

        public StringParam(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }
        public String getValue() {
            return value;
        }
        public void setName(String name) {
            this.name = name;
        }
        public void setValue(String value) {
            this.value = value;
        }
    }
}

/*
 * Static factories wrap varargs of doubles, ints, longs, strings or Builder items into small list
 * holders. Each holder copies the elements, in argument order, into a new ArrayList that it owns.
 * The factories lazily create one shared factory instance, because the holders are inner classes
 * and need an enclosing instance. toList and its aliases return that held ArrayList itself, so any
 * change a caller makes is seen by the holder.
 */
package com.lib.with.util;

import com.lib.with.vtil.ViewBuilders.Builder;
import java.util.ArrayList;

public class ListFactory {
    private static ListFactory instance;

    protected ListFactory(){}

    private DoubleList newDoubleList(double... items){
        return new DoubleList(items);
    }
    private IntList newIntList(int... items){
        return new IntList(items);
    }
    private LongList newLongList(long... items){
        return new LongList(items);
    }
    private StringList newStringList(String... items){
        return new StringList(items);
    }
    private ItemList newItemList(Builder... items){return new ItemList(items);}

    /**
     * Calling with no arguments yields a holder with an empty list.
     */
    public static DoubleList ofDoubles(double... items){
        if(instance == null){
            instance = new ListFactory();
        }

        return instance.newDoubleList(items);
    }
    public static IntList ofInts(int... items){
        if(instance == null){
            instance = new ListFactory();
        }

        return instance.newIntList(items);
    }
    public static LongList ofLongs(long... items){
        if(instance == null){
            instance = new ListFactory();
        }

        return instance.newLongList(items);
    }
    public static StringList ofStrings(String... items){
        if(instance == null){
            instance = new ListFactory();
        }
        return instance.newStringList(items);
    }

    public static ItemList ofItems(Builder... items){
        if(instance == null){
            instance = new ListFactory();
        }
        return instance.newItemList(items);
    }

    public class StringList {
        private ArrayList<String> values;

        /**
         * Copies element by element, so later writes to the caller's array do not reach the list;
         * null strings are kept as null entries.
         */
        private StringList(String... values){
            this.values = new ArrayList<String>();
            for(String s : values){
                this.values.add(s);
            }
        }

        public ArrayList<String> toList(){
            return this.values;
        }

        public ArrayList<String> asList(){ return toList(); }
    }

    public class IntList {
        private ArrayList<String> names;
        private ArrayList<Integer> values;

        /**
         * Each int is boxed to Integer on add. The names list is never assigned here and stays
         * null.
         */
        private IntList(int... values){
            this.values = new ArrayList<Integer>();
            for(int s : values){
                this.values.add(s);
            }
        }

        public ArrayList<Integer> toList(){
            return this.values;
        }

        public ArrayList<Integer> asList(){ return toList(); }

        /**
         * Returns the same ArrayList as toList, viewed only as an Iterable.
         */
        public Iterable<Integer> asIterable(){ return toList(); }
    }

    public class DoubleList {
        private ArrayList<Double> values;

        private DoubleList(double... values){
            this.values = new ArrayList<Double>();
            for(double s : values){
                this.values.add(s);
            }
        }

        public ArrayList<Double> toList(){
            return this.values;
        }
    }

    public class LongList {
        private ArrayList<Long> values;

        private LongList(long... values){
            this.values = new ArrayList<Long>();
            for(long s : values){
                this.values.add(s);
            }
        }

        public ArrayList<Long> toList(){
            return this.values;
        }
    }

    public class ItemList {
        private ArrayList<Builder> values;

        /**
         * Stores the Builder references themselves; the builders are shared with the caller, not
         * copied.
         */
        private ItemList(Builder... values){
            this.values = new ArrayList<Builder>();
            for(Builder s : values){
                this.values.add(s);
            }
        }

        public ArrayList<Builder> toList(){
            return this.values;
        }

        /**
         * An alias for toList that returns the same list object.
         */
        public ArrayList<Builder> getValues(){ return toList(); }
    }

}

/*
 * Collects strings, sorts them with StringComparisonUtil, then takes the first one, parses it as
 * an int, optionally adds one, and left-pads it with zeros to a fixed width. forWidth lazily
 * creates the shared outer instance, which the inner class needs, and returns a new sorter for
 * each width.
 */
package com.lib.with.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ZeroPadder {
    private static ZeroPadder instance;

    private ZeroPadder(){}

    private PaddedSorter createBuilder(int padWidth){
        return new PaddedSorter(padWidth);
    }

    public static PaddedSorter forWidth(int padWidth){
        if(instance == null){
            instance = new ZeroPadder();
        }

        return instance.createBuilder(padWidth);
    }


    public class PaddedSorter {
        // 정렬 후 첫 항목을 패딩하여 반환하는 기능
        ArrayList<String> items = new ArrayList<String>();
        int width;

        private PaddedSorter(int width){
            this.width = width;
        }

        public PaddedSorter add(String item){
            this.items.add(item);
            return this;
        }

        /**
         * Pads only and never truncates. With width 4, num 7 and increase true, the result is
         * "0008". With width 2, 123 stays "123".
         */
        public String pad(int num,boolean increase){
            int temp = num;

            if(increase){
                temp++;
            }

            // 폭에 이를 때까지 앞에 0 을 붙임
            String res = String.valueOf(temp);
            while(res.length() < this.width){
                res = "0" + res;
            }

            return res;
        }

        /**
         * A string that does not parse as an int is treated as 0. With width 3, "abc" gives "000",
         * or "001" with increase.
         */
        public String padParsed(String numStr,boolean increase){
            int i = 0;
            try{
                i = Integer.parseInt(numStr);
            }catch(NumberFormatException e){
                // do nothing
            }
            return this.pad(i,increase);
        }


        /**
         * Returns "" when nothing was added. The sort reorders items in place, so the list keeps
         * the sorted order after the call.
         */
        public String padSmallest(boolean increase){
            if(this.items.size() == 0){
                return "";
            }
            Collections.sort(this.items,new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    return StringComparisonUtil.of(a,b).compare();
                }
            });

            return padParsed(items.get(0),increase);
        }

    }
}

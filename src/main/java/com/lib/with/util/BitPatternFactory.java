/*
 * Builds every combination of a given number of bits, in ascending numeric order, both as int
 * arrays and as boolean arrays. The static of() creates the shared factory on first use and uses
 * it as the outer object for each new BitPatterns, whose constructor does all the work; the two
 * getters return the lists that the constructor filled.
 */
package com.lib.with.util;

import java.util.ArrayList;

public class BitPatternFactory {
    public class BitPatterns {

        private ArrayList<int[]> bitArrays;
        private ArrayList<boolean[]> boolArrays;

        private BitPatterns(int bitCount) {
            // The number of patterns is 2 to the power bitCount, so bitCount 3 gives 8 patterns,
            // 000 through 111.
            int bound = (int) Math.pow(2, bitCount);
            // The width of every pattern is the length of the largest value in binary: 7 is "111",
            // so the width is 3. For bitCount 0, bound is 1 and the width is 1, giving the single
            // pattern {0}.
            int subLim = Integer.toBinaryString(bound - 1).length();
            String binaryLiteral = "";
            bitArrays = new ArrayList<>();
            boolArrays = new ArrayList<>();

            for (int i = 0; i < bound; i++) {
                binaryLiteral = Integer.toBinaryString(i);
                // Left-pads the value to the full width, so that i = 2 turns "10" into "010".
                while (subLim > binaryLiteral.length()) {
                    binaryLiteral = "0" + binaryLiteral;
                }
                int[] bits = new int[Integer.toBinaryString(bound - 1).length()];
                boolean[] bool = new boolean[Integer.toBinaryString(bound - 1).length()];
                for (int j = 0; j < bits.length; j++) {
                    // Index 0 holds the most significant bit, so for "010" the int array is
                    // {0,1,0} and the boolean array is {false,true,false}.
                    bits[j] = Integer.parseInt(binaryLiteral.substring(j, j + 1));
                    if (binaryLiteral.substring(j, j + 1).equals("0")) {
                        bool[j] = false;
                    } else {
                        bool[j] = true;
                    }
                }
                bitArrays.add(bits);
                boolArrays.add(bool);
            }
        }

        public ArrayList<boolean[]> getBoolArrays() {
            return this.boolArrays;
        }

        public ArrayList<int[]> getBitArrays() {
            return bitArrays;
        }
    }

    private BitPatternFactory() {
    }

    private BitPatterns newPatterns(int bitCount) {
        return new BitPatterns(bitCount);
    }

    private static BitPatternFactory instance;

    /**
     * 비트 패턴 생성
     *
     * @param bits 비트 단위 수
     * @return 비트 패턴 생성기
     */
    public static BitPatterns of(int bits) {
        // The first call creates the shared factory and later calls reuse it, but each call still
        // returns a fresh BitPatterns.
        if (instance == null)
            instance = new BitPatternFactory();
        return instance.newPatterns(bits);
    }
}

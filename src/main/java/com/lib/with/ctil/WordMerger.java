/*
 * Groups a short run of Hangul parts into as few composed syllables as it can. It tries to compose
 * three parts first, then two, and moves on one part at a time when nothing composes. Composition
 * goes through Hangul.ofParts, and an empty result text counts as a failed composition. mergeAll
 * dispatches on list size to fixed-arity methods; each longer method settles its head with
 * mergeTriple and hands the remaining parts to a shorter one. create lazily makes one shared
 * WordMerger, because MergeBuilder is an inner class that needs an enclosing instance.
 */
package com.lib.with.ctil;

import com.lib.with.util.Logger;
import com.lib.with.util.StringChecks;

import java.util.ArrayList;

public class WordMerger {

    private static WordMerger instance;

    private WordMerger() {
    }

    private MergeBuilder newBuilder() {
        return new MergeBuilder();
    }

    public static MergeBuilder create() {
        if (instance == null) {
            instance = new WordMerger();
        }
        return instance.newBuilder();
    }

    public class MergeBuilder {
        private MergeBuilder() {
        }

        private String composeTwo(String first, String second) {
            // A two-part syllable is composed with an empty third part.
            return Hangul.ofParts(first, second, "").getText();
        }

        private String composeThree(String first, String second, String third) {
            return Hangul.ofParts(first, second, third).getText();
        }

        /**
         * Joins the parts as they are, without composing them.
         */
        public String concatAll(ArrayList<String> parts) {
            String result = "";
            for (int i = 0; i < parts.size(); i++) {
                parts.size();
                result = result + parts.get(i);
            }
            return result;
        }

        /**
         * Only sizes 1 through 6 are handled; an empty list or one with more than six parts gives
         * an empty result.
         */
        public ArrayList<String> mergeAll(ArrayList<String> parts) {
            if (parts.size() == 1) {
                return wrapSingle(parts.get(0));
            }
            if (parts.size() == 2) {
                return mergePair(parts.get(0), parts.get(1));
            }
            if (parts.size() == 3) {
                return mergeTriple(parts.get(0), parts.get(1), parts.get(2));
            }
            if (parts.size() == 4) {
                return mergeQuad(parts.get(0), parts.get(1), parts.get(2), parts.get(3));
            }
            if (parts.size() == 5) {
                return mergeQuint(parts.get(0), parts.get(1), parts.get(2), parts.get(3), parts.get(4));
            }
            if (parts.size() == 6) {
                return mergeSext(parts.get(0), parts.get(1), parts.get(2), parts.get(3), parts.get(4), parts.get(5));
            }
            return new ArrayList<>();
        }

        public ArrayList<String> wrapSingle(String part) {
            ArrayList<String> result = new ArrayList<>();
            result.add(part);
            return result;
        }

        /**
         * Returns one composed syllable, or both parts unchanged when composition gives empty
         * text.
         */
        public ArrayList<String> mergePair(String first, String second) {
            ArrayList<String> result = new ArrayList<>();
            String merged = composeTwo(first, second);
            if (StringChecks.isNotEmpty(merged)) {
                result.add(merged);
                Logger.debug(first, second, merged);
            } else {
                result.add(first);
                result.add(second);
            }
            return result;
        }

        // Tries all three parts as one syllable, then the first two, then the last two.
        public ArrayList<String> mergeTriple(String first, String second, String third) {
            ArrayList<String> result = new ArrayList<>();
            String merged = composeThree(first, second, third);
            if (StringChecks.isNotEmpty(merged)) {
                result.add(merged);
                Logger.debug(first, second, third, merged);
            } else {
                String leading = composeTwo(first, second);
                if (StringChecks.isNotEmpty(leading)) {
                    result.add(leading);
                    result.add(third);
                    Logger.debug(first, second, third, leading);
                } else {
                    String trailing = composeTwo(second, third);
                    boolean isNotEmpty = StringChecks.isNotEmpty(trailing);
                    // In this branch first can no longer join a syllable, so it is emitted before
                    // trailing is checked.
                    result.add(first);
                    if (isNotEmpty) {
                        result.add(trailing);
                        Logger.debug(first, second, third, trailing);
                    } else {
                        result.add(second);
                        result.add(third);
                    }
                }
            }
            return result;
        }

        /**
         * A head of size 1 means the first three composed, so fourth is appended unchanged. Size 2
         * with a complete head[0] means the first two were used, leaving third and fourth to pair.
         * Otherwise head[0] is the untouched first part and merging restarts from second, as it
         * also does when size 3 shows nothing composed.
         */
        public ArrayList<String> mergeQuad(String first, String second, String third, String fourth) {
            ArrayList<String> result = new ArrayList<>();
            ArrayList<String> head = mergeTriple(first, second, third);
            if (head.size() == 1) {
                result.add(head.get(0));
                result.add(fourth);
            } else if (head.size() == 2) {
                if (Hangul.of(head.get(0)).isComplete()) {
                    result.add(head.get(0));
                    result.addAll(mergePair(third, fourth));
                } else {
                    result.add(head.get(0));
                    result.addAll(mergeTriple(second, third, fourth));
                }
            } else if (head.size() == 3) {
                result.add(head.get(0));
                result.addAll(mergeTriple(second, third, fourth));
            }
            return result;
        }

        /**
         * Same pattern as mergeQuad, one part longer. After a full triple the last two are paired,
         * and after a used leading pair the last three go to mergeTriple. Otherwise merging
         * restarts from second with mergeQuad.
         */
        public ArrayList<String> mergeQuint(String first, String second, String third, String fourth, String fifth) {
            ArrayList<String> result = new ArrayList<>();
            ArrayList<String> head = mergeTriple(first, second, third);
            if (head.size() == 1) {
                result.add(head.get(0));
                result.addAll(mergePair(fourth, fifth));
            } else if (head.size() == 2) {
                if (Hangul.of(head.get(0)).isComplete()) {
                    result.add(head.get(0));
                    result.addAll(mergeTriple(third, fourth, fifth));
                } else {
                    result.add(head.get(0));
                    result.addAll(mergeQuad(second, third, fourth, fifth));
                }
            } else if (head.size() == 3) {
                result.add(head.get(0));
                result.addAll(mergeQuad(second, third, fourth, fifth));
            }
            return result;
        }

        /**
         * The tail shrinks by the number of parts the head used: three used leaves a triple, two
         * leave four for mergeQuad, and one leaves five for mergeQuint.
         */
        public ArrayList<String> mergeSext(String first, String second, String third, String fourth, String fifth, String sixth) {
            ArrayList<String> result = new ArrayList<>();
            ArrayList<String> head = mergeTriple(first, second, third);
            if (head.size() == 1) {
                result.add(head.get(0));
                result.addAll(mergeTriple(fourth, fifth, sixth));
            } else if (head.size() == 2) {
                if (Hangul.of(head.get(0)).isComplete()) {
                    result.add(head.get(0));
                    result.addAll(mergeQuad(third, fourth, fifth, sixth));
                } else {
                    result.add(head.get(0));
                    result.addAll(mergeQuint(second, third, fourth, fifth, sixth));
                }
            } else if (head.size() == 3) {
                result.add(head.get(0));
                result.addAll(mergeQuint(second, third, fourth, fifth, sixth));
            }
            return result;
        }
    }
}

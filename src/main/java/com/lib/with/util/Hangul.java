/*
 * Matches Korean text against a pattern in which initial consonants (choseong) may stand in for
 * whole syllables. of() returns a new ChosungMatcher for each pattern. matches() slides the
 * pattern along the target. At each position, a choseong in the pattern is compared with the
 * initial consonant of a precomposed syllable in the target, and every other character is compared
 * literally.
 */
package com.lib.with.util;

public class Hangul {

    /**
     * The range U+AC00 to U+D7A3 covers the precomposed Hangul syllables that toChosung can
     * decompose.
     */
    private static final char HANGUL_START = 0xac00;
    private static final char HANGUL_END = 0xd7a3;
    /**
     * Each initial consonant combines with 21 vowels and 28 finals, so it covers a block of 588
     * consecutive syllables.
     */
    private static final char SYLLABLES_PER_INITIAL = (21 * 28);
    /**
     * Lists the 19 compatibility-jamo initial consonants in the order used when syllables are
     * composed, so the block index from toChosung maps straight into this array.
     */
    private static final char[] CHOSEONG = {
            0x3131, 0x3132, 0x3134, 0x3137, 0x3138, 0x3139,
            0x3141, 0x3142, 0x3143, 0x3145, 0x3146, 0x3147,
            0x3148, 0x3149, 0x314a, 0x314b, 0x314c, 0x314d,
            0x314e
    };

    public class ChosungMatcher {
        private String pattern;

        public ChosungMatcher(String pattern) {
            super();
            this.pattern = pattern;
        }

        private char toChosung(char letter) {
            // For example, U+AC00 gives index 0 and maps to U+3131. A syllable 588 code points
            // later gives index 1. The result is valid only for characters in the syllable range,
            // which matches() checks before calling this.
            int index = (letter - HANGUL_START) / SYLLABLES_PER_INITIAL;
            return CHOSEONG[index];
        }

        private boolean isHangul(char pattern) {
            return HANGUL_START <= pattern && pattern <= HANGUL_END;
        }

        private boolean isChosung(char pattern) {

            char[] choseong = CHOSEONG;

            for (char c : choseong) {
                if (c == pattern) {
                    return true;
                }
            }

            return false;
        }

        public boolean matches(String target) {
            try {
                int targetLength; // target length
                // Sets the last start position at which the pattern still fits. A target of length
                // 5 and a pattern of length 2 give start positions 0 through 3, and a pattern
                // longer than the target returns false at once.
                int endBeginIndex = (targetLength = target.length()) - this.pattern.length(); // 명령어 길이만큼 끝 인덱스 설정
                int loopCnt = 0;
                int patLength = 0;
                if (endBeginIndex < 0) {
                    return false;
                }
                for (int targetBeginIndex = 0; targetBeginIndex <= endBeginIndex; ++targetBeginIndex) {
                    patLength = this.pattern.length();
                    for (loopCnt = 0; loopCnt < patLength; ++loopCnt) {
                        // The comparison is literal whenever the pattern character is not a
                        // choseong or the target character is not a precomposed syllable.
                        if (!this.isChosung(this.pattern.charAt(loopCnt)) || !this.isHangul(target.charAt(targetBeginIndex + loopCnt))) {
                            if (target.charAt(targetBeginIndex + loopCnt) != this.pattern.charAt(loopCnt)) {
                                break;
                            }
                        } else if (this.toChosung(target.charAt(targetBeginIndex + loopCnt)) != this.pattern.charAt(loopCnt)) {
                            break;
                        }
                    }
                    // The inner loop reaches patLength only if no character broke the match. An
                    // empty pattern therefore matches at position 0 of any target.
                    if (loopCnt == patLength) {
                        return true;
                    }
                }
            } catch (Exception e) {
                // A null target or a null pattern throws here and is reported as no match.
                e.printStackTrace();
            }
            return false;
        }
    }

    private ChosungMatcher newMatcher(String pattern) {
        return new ChosungMatcher(pattern);
    }

    private static Hangul instance;

    /**
     * @param pattern  초성 패턴
     * @return 초성 매처 얻기
     */
    public static ChosungMatcher of(String pattern) {
        if (instance == null)
            instance = new Hangul();
        return instance.newMatcher(pattern);
    }
}

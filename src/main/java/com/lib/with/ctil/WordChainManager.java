/*
 * Checks moves in a Korean word chain: each new word's first character must equal the previous
 * word's last character, or the form Hangul.of(..).replaceInitialShape() gives for it, and a word
 * already in the list is refused. WordRules holds these checks and five level-based pools of
 * starting words. Every check builds throwaway WordInfo objects that split a word into head and
 * tail. WordInfo can also group a word list by head through WordGroup counters. Failed checks show
 * a toast through the given Context and return false.
 */
package com.lib.with.ctil;

import android.content.Context;

import com.lib.with.util.RandomUtil;
import com.lib.with.util.StringChecks;
import com.lib.with.util.StringComparisonUtil;
import com.lib.with.util.StringMatcher;
import com.lib.with.vtil.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class WordChainManager {

    /**
     * Created on the first getRules call; needed only as the enclosing object for the inner
     * WordRules and WordInfo classes.
     */
    private static WordChainManager instance;

    private WordChainManager() {

    }

    private WordRules createRules () {
        return new WordRules();
    }
    /**
     * Each call returns a fresh WordRules, but all of them share the one WordChainManager.
     */
    public static WordRules getRules() {
        if (instance == null) instance = new WordChainManager();
        return instance.createRules();
    }

    /**
     * Counts the words that share one head character; count starts at 1 for the word that founded
     * the group, and key is that word's head.
     */
    public static class WordGroup {
        private int count;
        private String key;
        private String word;

        public WordGroup(String word) {
            this.word = word;
            this.key = WordChainManager.getRules().parse(word).getHead();
            count = 1;
        }

        public int getCount() {
            return count;
        }

        public String getKey() {
            return key;
        }

        public String getWord() {
            return word;
        }

        /**
         * A successful match increments count, so each word must be offered to a group only once;
         * groupWords does this by stopping at the first match. The heads are compared through
         * StringMatcher.equalsNonEmpty.
         */
        public boolean matches(String word) {
            String wordKey = WordChainManager.getRules().parse(word).getHead();
            if (StringMatcher.equalsNonEmpty(wordKey, key)) {
                count++;
                return true;
            }
            return false;
        }

        public void setCount(int count) {
            this.count = count;
        }

        /**
         * Changing key leaves word untouched, so later matches compare against the new key.
         */
        public void setKey(String key) {
            this.key = key;
        }
    }
    /**
     * Parses one word into head, tail and normalized tail. It is created fresh for each check and
     * caches nothing between calls. For an empty word every string field stays "" and wordList
     * stays null.
     */
    public class WordInfo {
        /**
         * Null until setWordList runs.
         */
        private ArrayList<WordGroup> groups;
        private String hint = "";
        private String head = "";
        private String tail = "";
        private String normalizedTail = "";
        private String display = "";
        private String word;
        /**
         * An empty list once a non-empty word is parsed, then replaced by whatever setWordList
         * receives.
         */
        private ArrayList<String> wordList;

        public WordInfo(String word) {
            this.word = word;
            if (StringChecks.isNotEmpty(word)) {
                wordList = new ArrayList<>();
                this.head = Words.of(word).firstChar();
                this.tail = Words.of(word).lastChar();
                // checkChain accepts normalizedTail as an alternative start for the next word,
                // alongside the plain tail.
                this.normalizedTail = Hangul.of(this.tail).replaceInitialShape();
                this.display = withNormalized(this.tail);
            }
        }

        /**
         * Appends the normalized form in parentheses only when it differs: a tail T whose
         * normalized form is N becomes "T(N)", and an unchanged tail is returned as is.
         */
        private String withNormalized(String str) {
            String normalized = Hangul.of(str).replaceInitialShape();
            if (normalized.equals(str)) return str;
            return str + "(" + normalized + ")";
        }

        /**
         * Single pass: each word joins the first group whose key matches, or else starts a new
         * group, so before sorting the groups are in first-seen order. Collections.sort is stable,
         * so groups with equal counts keep that first-seen order after sorting by count.
         */
        private void groupWords(ArrayList<String> currentWords) {
            groups = new ArrayList<>();
            for(int i = 0; i < currentWords.size(); i++) {
                boolean matched = false;
                for (int j = 0; j < groups.size(); j++) {
                    if (groups.get(j).matches(currentWords.get(i))) {
                        matched = true; break;
                    }
                }
                if (!matched) {
                    WordGroup newGroup = new WordGroup(currentWords.get(i));
                    groups.add(newGroup);
                }
            }
            Collections.sort(groups, new Comparator<WordGroup>() {
                @Override
                public int compare(WordGroup o1, WordGroup o2) {
                    // The order comes from StringComparisonUtil.compare(...).result() applied to
                    // the two counts.
                    return StringComparisonUtil.compare(o1.getCount(), o2.getCount()).result();
                }
            });
        }

        public String getTail() {
            return tail;
        }

        public String getNormalizedTail() {
            return normalizedTail;
        }

        public String getDisplay() {
            return display;
        }

        public String getHead() {
            return head;
        }

        public ArrayList<WordGroup> getGroups() {
            return groups;
        }

        public String getWord() {
            return word;
        }

        public String getHint() {
            return hint;
        }

        public ArrayList<String> getWordList() {
            return wordList;
        }

        public boolean isNormalizedDifferent() {
            return !StringMatcher.wrapString(tail).matchStrings(normalizedTail);
        }

        /**
         * Treats a null on either side as overlap and otherwise reports whether any string appears
         * in both lists. A freshly parsed word has an empty wordList, so it overlaps nothing until
         * setWordList is called.
         */
        public boolean overlapsWith(ArrayList<String> currentWords) {
            if (wordList == null || currentWords == null) return true;
            for(int i = 0; i < wordList.size(); i++) {
                for(int j = 0; j < currentWords.size(); j++) {
                    if (StringMatcher.wrapString(wordList.get(i)).matchStrings(currentWords.get(j))) return true;
                }
            }
            return false;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        /**
         * Keeps the caller's list object itself, so later changes to it show through getWordList,
         * while groups reflect the list only as it was at this call.
         */
        public void setWordList(ArrayList<String> currentWords) {
            this.wordList = currentWords;
            groupWords(currentWords);
        }
    }
    /**
     * Five fixed pools indexed by level; randomWord picks from one of them.
     */
    public class WordRules {
        private String[] wordsSet1 = new String[]{"수박", "장난", "손목", "호박", "대박", "세모", "주먹", "얼굴", "이모", "장갑",
                "계단", "부모", "네모", "표범", "가방", "자전거", "수영복", "고모", "손수건", "수건", "태권",
                "면장갑", "꿀벌", "말벌", "중국집", "어린이집"};
        private String[] wordsSet2 = new String[]{"빵집", "여성", "남성", "메모", "지방", "새집", "지갑", "전복", "어묵", "털신",
                "우박", "동굴", "양궁", "애호박", "꽃집", "책가방", "양복", "떡집", "행복", "교복", "학부모",
                "합창단", "유머", "아이돌", "모범", "물수건", "맛집", "체육복", "도토리묵", "해변", "찜질방",
                "소행성", "원어민", "다락방", "건널목", "하르방"};

        private String[] wordsSet3 = new String[]{"음성", "지각", "물집", "조각", "새벽", "국민", "화성", "물건", "두뇌", "비만",
                "나방", "금성", "경복궁", "절벽", "정답", "계곡", "물장난", "면봉", "잇몸", "노래방", "한복",
                "돌집", "구기종목", "암벽", "소가죽", "동갑", "인간성", "발장난", "물범", "위생장갑", "외모",
                "유민", "식사권", "저지방", "먹자골목", "발레단"};

        private String[] wordsSet4 = new String[]{"변신", "기억", "위성", "가죽", "털가죽", "트집", "덕수궁", "총각", "장수말벌", "소설",
                "맥박", "청각", "감수성", "돌하르방", "문지방", "음소거", "민박", "군복", "원두막", "고인돌",
                "농민", "도복", "횡단", "시집", "문제집", "광합성", "백숙", "현수막", "용모", "고무신",
                "금은방", "침낭", "질의응답", "조부모", "인공위성", "벽돌집"};

        private String[] wordsSet5 = new String[]{"기준", "통신", "시설", "표준", "증권", "주민", "선거", "건설", "전설", "하숙",
                "벽돌", "시민", "국방", "충성", "체지방", "수도권", "후각", "효모", "만리장성", "복불복",
                "방방곡곡", "찬성", "역세권", "도루묵", "본좌", "프로그래머", "저작권", "토목", "임기응변",
                "농담", "부싯돌", "대기권", "단군왕검", "기갑", "민주시민", "폭설"};

        private WordRules() {

        }

        public String tailOf(String word) { return new WordInfo(word).getTail(); }
        public String displayOf(String word) { return new WordInfo(word).getDisplay(); }
        public String headOf(String word) { return new WordInfo(word).getHead(); }
        public WordInfo parse(String word) {
            return new WordInfo(word);
        }

        /**
         * Level 1 or below uses the first pool, levels 2 to 4 use their own pools, and 5 or above
         * uses the last; level 7, for example, draws from wordsSet5.
         */
        public WordInfo randomWord(int level) {
            if (level <= 1) return new WordInfo(wordsSet1[RandomUtil.getInstance().nextInt(wordsSet1.length)]);
            if (level == 2) return new WordInfo(wordsSet2[RandomUtil.getInstance().nextInt(wordsSet2.length)]);
            if (level == 3) return new WordInfo(wordsSet3[RandomUtil.getInstance().nextInt(wordsSet3.length)]);
            if (level == 4) return new WordInfo(wordsSet4[RandomUtil.getInstance().nextInt(wordsSet4.length)]);
            return new WordInfo(wordsSet5[RandomUtil.getInstance().nextInt(wordsSet5.length)]);
        }

        /**
         * A null or empty history accepts any word, since there is nothing to chain from.
         * Otherwise the head must match the last word's tail or normalized tail, and only then is
         * the duplicate check made, so a non-chaining duplicate gets the start-with message. After
         * 수박, for example, 박쥐 has head 박 equal to tail 박 and passes unless it is already in the
         * list.
         */
        public boolean checkChain(Context context, String checkWord, ArrayList<String> currentWords) {
            if (currentWords == null || currentWords.size() == 0) return true;

            WordInfo checkWordInfo = new WordInfo(checkWord);
            WordInfo lastWordInfo = new WordInfo(currentWords.get(currentWords.size()-1));
            String message;
            if (StringMatcher.wrapString(checkWordInfo.getHead()).matchStrings(lastWordInfo.getTail()) || StringMatcher.wrapString(checkWordInfo.getHead()).matchStrings(lastWordInfo.getNormalizedTail())){
                boolean hasDuplicate = false;
                // Exact String.equals against every earlier word, including the last one.
                for (int i = 0; i < currentWords.size(); i++) if (checkWordInfo.getWord().equals(currentWords.get(i))) {
                    hasDuplicate = true;
                    break;
                }
                if (hasDuplicate) message = "이미 사용한 단어는 다시 사용할 수 없어요";
                else return true;
            }
            else {
                message = "제시된 단어로 시작해야 해요";
            }
            ToastUtil.messageText(context, message).show();
            return false;
        }

        /**
         * Rejects empty input, single-character words and any word with a character that
         * Hangul.isComplete rejects, in that order, showing one toast for the first failure. Each
         * character is one UTF-16 unit taken by substring(i, i+1). Once valid turns false, &&
         * skips the remaining isComplete calls, although the loop still runs to the end.
         */
        public boolean checkWord(Context context, String word) {
            String message;
            if (!StringChecks.isNotEmpty(word)) {
                message = "단어를 입력하세요";
            } else if (word.length() <= 1) {
                message = "단어는 2글자 이상 이어야 해요";
            } else {
                boolean valid = true;
                for(int i = 0; i < word.length(); i++) {
                    valid = valid && Hangul.of(word.substring(i, i+1)).isComplete();
                }
                if (valid) return true;
                else message = "완전한 단어가 입력되어야 해요";
            }
            ToastUtil.messageText(context, message).show();
            return false;
        }
    }
}

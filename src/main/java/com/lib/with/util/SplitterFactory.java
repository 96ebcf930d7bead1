package com.lib.with.util;

import java.util.ArrayList;

/**
 * 다양한 구분자를 사용하여 문자열을 분할하는 유틸리티 팩토리 클래스입니다.
 * 이 클래스는 싱글톤 패턴을 사용하여 구현되었습니다.
 * <p>
 * {@link SplitterFactory#getSplitter(String, String)} 정적 메소드를 통해 {@link Splitter}의 인스턴스를 가져올 수 있습니다.
 * {@link Splitter} 클래스는 구분자와 분할할 텍스트를 설정하고, 분할된 결과를 ArrayList 형태로 반환하는 기능을 제공합니다.
 * </p>
 * <p>
 * 각각의 메소드는 다음과 같은 기능을 수행합니다:
 * </p>
 * <ul>
 *   <li>{@link #ofComma(String)}: 쉼표(,)를 구분자로 사용하여 문자열을 분할합니다.</li>
 *   <li>{@link #ofLines(String)}: 줄바꿈(\n)을 구분자로 사용하여 문자열을 분할합니다.</li>
 *   <li>{@link #ofTabs(String)}: 탭(\t)을 구분자로 사용하여 문자열을 분할합니다.</li>
 *   <li>{@link #getSplitter(String, String)}: 임의의 구분자를 사용하여 문자열을 분할하기 위한 {@link Splitter} 인스턴스를 가져옵니다.</li>
 * </ul>
 *
 * @see Splitter
 */
public class SplitterFactory {
    private static SplitterFactory instance;

    /**
     * 문자열을 지정된 구분자로 분할하고 결과를 관리하는 클래스입니다.
     */
    public class Splitter {
        /**
         * 문자열을 분할하는 데 사용되는 구분자(정규식)입니다.
         */
        String delimiter;
        /**
         * 분할할 원본 텍스트입니다.
         */
        String text;

        /**
         * 주어진 구분자와 텍스트로 Splitter 인스턴스를 생성합니다.
         *
         * @param delimiter 텍스트를 분할할 구분자
         * @param text 분할할 텍스트
         */
        private Splitter(String delimiter, String text) {
            this.delimiter = delimiter;
            this.text = text;
        }

        /**
         * 내부 텍스트를 설정된 구분자를 기준으로 분할하여 ArrayList로 반환합니다.
         * trim이 true인 경우, 각 부분 문자열의 앞뒤 공백을 제거합니다.
         *
         * @param trim 각 부분 문자열의 앞뒤 공백을 제거할지 여부
         * @return 분할된 부분 문자열을 담은 ArrayList, 텍스트가 null이면 null을 반환
         */
        private ArrayList<String> splitToList(boolean trim) {
            ArrayList<String> lines = new ArrayList<>();

            // A null text yields null rather than an empty list.
            if(text == null)
                return null;

            // The delimiter is a regular expression. "," "\n" and "\t" work as they are, but
            // characters such as "|" or "." must be escaped. split drops trailing empty parts, so
            // "a,b,," gives [a, b], while ",a" keeps a leading "".
            String[] strings = text.split(delimiter);

            // An empty text splits into a single empty string. This check turns that into an empty
            // list instead of [""].
            if(strings.length > 0 && !(strings.length == 1 && strings[0].length() == 0))
                for(int i = 0; i < strings.length;i ++)
                    lines.add(trim ? strings[i].trim() : strings[i]);

            return lines;
        }

        /**
         * 텍스트에서 지정한 문자열을 모두 제거합니다.
         *
         * @param target 제거할 문자열
         * @return 현재 Splitter 인스턴스
         */
        public Splitter removeAll(String target) {
            // Removes literal occurrences, not regex matches. text must not be null here.
            text = text.replace(target, "");
            return this;
        }

        /**
         * 텍스트에서 모든 줄바꿈 문자("\n")를 제거합니다.
         *
         * @return 현재 Splitter 인스턴스
         */
        public Splitter removeNewlines() {
            // Only "\n" is removed; each "\r" from "\r\n" input stays in the text.
            text = text.replace("\n", "");
            return this;
        }

        /**
         * 텍스트를 분할하고 각 부분을 ArrayList에 담아 반환합니다.
         *
         * @return 분할된 텍스트를 담은 ArrayList
         */
        public ArrayList<String> toList() {
            return splitToList(false);
        }

        /**
         * 텍스트를 분할하고 각 부분의 앞뒤 공백을 제거한 후 ArrayList에 담아 반환합니다.
         *
         * @return 분할된 텍스트를 담은 ArrayList (공백 제거됨)
         */
        public ArrayList<String> toTrimmedList() { return splitToList(true); }

        /**
         * 현재 설정된 구분자를 반환합니다.
         *
         * @return 구분자
         */
        public String getDelimiter() {
            return delimiter;
        }

        /**
         * 현재 저장된 텍스트를 반환합니다.
         *
         * @return 텍스트
         */
        public String getText() { return text;
        }

        /**
         * 구분자를 설정합니다.
         *
         * @param delimiter 설정할 구분자
         */
        public void setDelimiter(String delimiter) {
            this.delimiter = delimiter;
        }

        /**
         * 분할할 텍스트를 설정합니다.
         *
         * @param text 설정할 텍스트
         */
        public void setText(String text) {
            this.text = text;
        }
    }

    private SplitterFactory(){}

    /**
     * 주어진 구분자와 텍스트로 새로운 Splitter 인스턴스를 생성합니다.
     *
     * @param delimiter 텍스트를 분할할 구분자
     * @param text 분할할 텍스트
     * @return 새로 생성된 Splitter 인스턴스
     */
    private Splitter createSplitter(String delimiter, String text) {
        return new Splitter(delimiter, text);
    }

    /**
     * 쉼표(,)를 구분자로 사용하여 문자열을 쪼개는 Splitter 인스턴스를 반환합니다.
     *
     * @param text 쪼갤 텍스트
     * @return 쉼표 구분자를 사용하는 Splitter 인스턴스
     */
    public static Splitter ofComma(String text) {
        // The shared factory is created lazily. Each call returns a new Splitter, so setText or
        // setDelimiter on one never affects another.
        if(instance == null)
            instance = new SplitterFactory();
        return instance.createSplitter(",", text);
    }

    /**
     * 줄바꿈 문자(\n)를 구분자로 사용하여 문자열을 쪼개는 Splitter 인스턴스를 반환합니다.
     *
     * @param text 쪼갤 텍스트
     * @return 줄바꿈 구분자를 사용하는 Splitter 인스턴스
     */
    public static Splitter ofLines(String text) {
        if(instance == null)
            instance = new SplitterFactory();
        // With "\r\n" input, each part keeps a trailing "\r" unless toTrimmedList is used, because
        // trim removes it.
        return instance.createSplitter("\n", text);
    }

    /**
     * 탭 문자(\t)를 구분자로 사용하여 문자열을 쪼개는 Splitter 인스턴스를 반환합니다.
     *
     * @param text 쪼갤 텍스트
     * @return 탭 구분자를 사용하는 Splitter 인스턴스
     */
    public static Splitter ofTabs(String text) {
        if(instance == null)
            instance = new SplitterFactory();
        return instance.createSplitter("\t", text);
    }

    /**
     * 사용자가 지정한 구분자와 텍스트로 새로운 Splitter 인스턴스를 생성합니다.
     *
     * @param delimiter 텍스트를 분할할 구분자
     * @param text 분할할 텍스트
     * @return 새로 생성된 Splitter 인스턴스
     */
    public static Splitter getSplitter(String delimiter, String text) {
        if(instance == null)
            instance = new SplitterFactory();

        return instance.createSplitter(delimiter, text);
    }
}
